/*
 * Base fragment that inflates the layout named by getContentResId, binds it with ButterKnife and
 * then calls initView and initData, in that order, and offers toast and loading-dialog helpers.
 * The context stored in onAttach is the one handed to initData and used to build the dialog. A
 * single ILoadDialog is created on first use, reused by later calls, and dismissed and dropped in
 * onDestroy.
 */
package com.selvirix.normal.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.selvirix.normal.dialog.base.ILoadDialog;
import com.selvirix.normal.util.base.ToastUtils;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected final String TAG = getClass().getSimpleName();
    private ILoadDialog mProDialog;
    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    public  Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view=inflater.inflate(getContentResId(),container,false);
        ButterKnife.bind(this,view);
        initView(view);
        initData(context);
        return view;
    }

    protected abstract void initView(View view);
    protected abstract void initData(Context context);
    protected abstract int getContentResId();

    public void onClick(View v) {
        // Click handling goes through onSingleClick, which does nothing unless a subclass
        // overrides it.
        onSingleClick(v);
    }

    public void onSingleClick(View v) {
    }


    public void showToast(Activity activity, String msg) {
        // Null or empty messages are skipped, so no blank toast appears.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.show(activity, msg, Toast.LENGTH_SHORT);
    }

    public void showProgressDialog() {
        // Reuses the existing dialog, dismissing it first and clearing its message; only the first
        // call creates it.
        if (mProDialog != null) {
            if (mProDialog.isShowing()) {
                mProDialog.dismiss();
            }
            mProDialog.setmMsg("");
        } else {
            mProDialog = new ILoadDialog(context);
        }
        mProDialog.setCanceledOnTouchOutside(false);
        mProDialog.show();
    }

    public void showProgressDialog(String msg) {
        if (mProDialog != null) {
            if (mProDialog.isShowing()) {
                mProDialog.dismiss();
            }
            // The message is replaced on the reused dialog; on first use it is passed to the
            // constructor instead.
            mProDialog.setmMsg(msg);
        } else {
            mProDialog = new ILoadDialog(context, msg);
        }
        mProDialog.show();
        mProDialog.setCanceledOnTouchOutside(false);
    }

    public void dismissProgressDialog() {
        if (mProDialog != null) {
            mProDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Dropping the reference after dismissing means a later call would build a fresh dialog.
        if (mProDialog != null) {
            if (mProDialog.isShowing()) {
                mProDialog.dismiss();
            }
            mProDialog = null;
        }
        super.onDestroy();
    }
}
