/*
 * Dialog fragment that hosts a child TopGroupFragment and reports the user's pick to an
 * IChooseGroupTopListener. The string passed to newInstance is read back in onCreate and handed to
 * the child. onCreateDialog inflates the layout, binds the views, wires the clicks and adds the
 * child. The select-all toggle is forwarded to the child. Submit sends either "-1" or the child's
 * getChooseData string, then locks the button until the caller invokes sendStatus, which restores
 * the button and dismisses.
 */
package com.selvirix.normal.module.chat.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.dialog.base.BaseDialogFragment;
import com.selvirix.normal.module.chat.listener.IChooseGroupTopListener;
import com.selvirix.normal.util.base.ToastUtils;

/**
 * 群内部分享dialog
 */
public class TopGroupMessageDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Argument stored under key "textShareStr", passed unchanged to TopGroupFragment.newInstance.
     */
    private String mChooseType;
    private TopGroupFragment topGroupFragment;
    private IChooseGroupTopListener mListener;

    /**
     * Gate for submit: false until initListener runs, and false again after each onConfirm until
     * sendStatus, so repeated taps send only once.
     */
    private boolean canSend = false;

    private boolean mChooseAll = false;//是否全选

    public static TopGroupMessageDialog newInstance(String text) {
        TopGroupMessageDialog dialog = new TopGroupMessageDialog();
        Bundle bundle = new Bundle();
        bundle.putString("textShareStr", text);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mChooseType = getArguments().getString("textShareStr");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_top_message, null);
        // Binding must happen before initListener, which dereferences tvAll and tvSubmit.
        ButterKnife.bind(this, view);
        initListener();
        initFragment();
        builder.setView(view);
        builder.setCancelable(false);
        setDialogWidth(0.8f);
        setCancelable(true);
        Dialog dialog = builder.create();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.show();

        return dialog;
    }

    private void initListener() {
        tvAll.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        canSend = true;
    }

    public void setListener(IChooseGroupTopListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                mChooseAll = !mChooseAll;

                if (mChooseAll)
                    tvAll.setCompoundDrawablesWithIntrinsicBounds(BaseApps.getInstance().getDrawable(R.mipmap.ic_l_checked), null, null, null);
                else
                    tvAll.setCompoundDrawablesWithIntrinsicBounds(BaseApps.getInstance().getDrawable(R.mipmap.ic_l_unchecked), null, null, null);

                // Stays null if initFragment returned early, in which case only the checkbox icon
                // changes.
                if (topGroupFragment != null) {
                    topGroupFragment.refreshView(mChooseAll);
                }
                break;
            case R.id.tv_submit:
                if (mListener != null && canSend) {
                    // With select-all off and an empty selection string, a toast is shown and
                    // canSend stays true so the user can retry.
                    if (!mChooseAll && TextUtils.isEmpty(topGroupFragment.getChooseData())) {
                        ToastUtils.show(getActivity(), "请至少选择一个");
                    } else {
                        // "-1" replaces the child's selection whenever select-all is on, whatever
                        // the child holds.
                        mListener.onConfirm(mChooseAll ? "-1" : topGroupFragment.getChooseData());
                        tvSubmit.setText("转发中……");
                        tvSubmit.setTextColor(BaseApps.getInstance().getColor(R.color.c_333333));
                        tvSubmit.setBackground(BaseApps.getInstance().getDrawable(R.drawable.shape_radius20dp_ee));
                        canSend = false;
                    }
                }
                break;
        }
    }

    /**
     * Called by the owner once forwarding finishes; it restores the button's label and colours and
     * dismisses. It needs tvSubmit, so it only works after onCreateDialog.
     */
    public void sendStatus() {
        canSend = true;
        tvSubmit.setText("确认");
        tvSubmit.setTextColor(BaseApps.getInstance().getColor(R.color.c_FFF));
        tvSubmit.setBackground(BaseApps.getInstance().getDrawable(R.drawable.shape_radius20dp_red));
        dismiss();
    }

    /**
     * The child goes into fl_share_content of the inflated view; commit is asynchronous, so the
     * child's views may not exist right after this returns.
     */
    private void initFragment() {
        if (getChildFragmentManager() == null)
            return;
        FragmentTransaction t = getChildFragmentManager().beginTransaction();
        topGroupFragment = TopGroupFragment.newInstance(mChooseType);
        t.add(R.id.fl_share_content, topGroupFragment);
        t.commit();
    }

}
