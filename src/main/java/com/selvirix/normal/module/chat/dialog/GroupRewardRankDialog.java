/*
 * Shows a group's contribution ranking in a modal dialog. onCreate parses the JSON string passed
 * to newInstance into a GroupCoinListResp. onCreateDialog then inflates the layout, binds the
 * views and runs initView, which wires the clicks, builds a four-column grid adapter and fills the
 * header and rows from the parsed response. Rows are styled by position: first place, second place
 * and all later places each get their own badge and rank colour. The close row notifies an
 * optional ICloseListener before dismissing, while the look button only writes a
 * shared-preferences flag.
 */
package com.selvirix.normal.module.chat.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.dialog.base.BaseDialogFragment;
import com.selvirix.normal.http.bean.entity.GroupCoinListResp;
import com.selvirix.normal.listener.ICloseListener;
import com.selvirix.normal.util.base.DateYMUtil;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.StringTextUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupRewardRankDialog extends BaseDialogFragment implements View.OnClickListener{

    public static final String TAG = "GroupRewardRankDialog";


    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_look)
    TextView tvLook;
    @BindView(R.id.ll_close)
    LinearLayout llClose;


    private ICloseListener mListener;
    private BaseQuickAdapter<GroupCoinListResp.UListDTO,BaseViewHolder> adapter;
    /**
     * Stays null when the argument string is empty; initData then leaves the header and the list
     * as the layout defines them.
     */
    private GroupCoinListResp resp;

    /**
     * The empty list the adapter starts with; initData swaps in the response's list through
     * setNewData.
     */
    private List<GroupCoinListResp.UListDTO> mList = new ArrayList<>();


    public static GroupRewardRankDialog newInstance(String textStr) {
        GroupRewardRankDialog fragment = new GroupRewardRankDialog();
        Bundle b = new Bundle();
        b.putString("textStr", textStr);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance always puts "textStr" in the arguments, so getArguments is expected to be
        // non-null here.
        String textStr = getArguments().getString("textStr");
        if (!TextUtils.isEmpty(textStr)){
            resp = JSONObject.parseObject(textStr, GroupCoinListResp.class);
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_group_reward_rank, null);
        // Binding must happen before initView, which uses the bound views.
        ButterKnife.bind(this, v);
        initView();
        builder.setView(v);
        builder.setCancelable(false);
        // Neither the builder nor the fragment is cancelable, so back presses do not close the
        // dialog; the close row does.
        setCancelable(false);
        Dialog dialog = builder.create();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    private void initView() {
        initListener();
        initRv();
        // initRv must run before initData, because initData calls setNewData on the adapter that
        // initRv creates.
        initData();
    }

    private void initRv() {
        rv.setLayoutManager(new GridLayoutManager(BaseApps.getInstance(),4));
        adapter = new BaseQuickAdapter<GroupCoinListResp.UListDTO, BaseViewHolder>(R.layout.item_group_reward_rank,mList) {
            @Override
            protected void convert(BaseViewHolder helper, final GroupCoinListResp.UListDTO item) {
                ImageView iv = helper.getView(R.id.iv);
                ImageView iv_lever = helper.getView(R.id.iv_lever);
                if (TextUtils.isEmpty(item.getUpic())){
                    iv.setImageResource(R.mipmap.pic_mr);
                } else {
                    new GlideUtils().displayCircleImage(GroupRewardRankDialog.this.getContext(),item.getUpic(),iv);
                }

                // The layout position is zero-based, so position 2 is labelled "NO.3".
                String rank = "NO." + (helper.getLayoutPosition() + 1);
                TextView tv = helper.getView(R.id.tv);
                // Position 0 gets the top badge in C11C1C, position 1 gets the second badge in
                // 6D76BB, and every later position shares the other badge in B47348.
                if (helper.getLayoutPosition() == 0){
                    iv_lever.setImageResource(R.mipmap.ic_reward_rank_top);
                    tv.setTextColor(BaseApps.getInstance().getColor(R.color.c_C11C1C));
                } else {
                    if (1 == helper.getLayoutPosition()){
                        iv_lever.setImageResource(R.mipmap.ic_reward_rank_second);
                        tv.setTextColor(BaseApps.getInstance().getColor(R.color.c_6D76BB));
                    } else {
                        iv_lever.setImageResource(R.mipmap.ic_reward_rank_other);
                        tv.setTextColor(BaseApps.getInstance().getColor(R.color.c_B47348));
                    }
                }

                helper.setText(R.id.tv,rank);
                helper.setText(R.id.tv_name,item.getName());
                // The coin value is shown with a newline and the label "贡献值", both in #C11C1C,
                // styled by StringTextUtil.setSizeString.
                helper.setText(R.id.tv_integral, StringTextUtil.setSizeString(item.getCoin(),"#C11C1C","\n贡献值","#C11C1C"));
            }
        };
        rv.setAdapter(adapter);
    }

    private void initData() {
        if (resp != null){
            tv.setText("-" + resp.getGroupName() + "-");
            // The date is today's device date as yyyy-MM-dd, not a value taken from the response.
            tvDate.setText(DateYMUtil.date2Str(new Date(),"yyyy-MM-dd"));
            // The count comes from the list size, so ten entries read "贡献值前10名上榜名单". getU_list
            // must be non-null here.
            tvDes.setText("贡献值前" + resp.getU_list().size() + "名上榜名单");
            adapter.setNewData(resp.getU_list());
        }
    }

    private void initListener() {
        llClose.setOnClickListener(this);
        tvLook.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_close: {
                if (mListener != null){
                    mListener.onClose();
                }
                // The listener is told before dismiss, and is skipped if setListener was never
                // called.
                dismiss();
            }
            break;
            case R.id.tv_look: {
                // Only stores the boolean "CHAT_DETAIL_ON_RESUME_FALSE" as true; the dialog stays
                // open.
                SPUtils.putBoolean(BaseApps.getInstance(),"CHAT_DETAIL_ON_RESUME_FALSE",true);
            }
            break;
        }
    }

    /**
     * The listener must be set before the close row is tapped, or onClose is not called.
     */
    public void setListener(ICloseListener listener) {
        mListener = listener;
    }
}
