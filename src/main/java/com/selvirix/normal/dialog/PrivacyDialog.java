/*
 * Shows a full-width first-run dialog that the user cannot cancel, greeting them by the app's name
 * and offering two links and two buttons. onCreateDialog inflates the layout, wires every click
 * and hands the view to an AlertDialog. onStart then resizes that already-created window each time
 * the fragment starts. The agreement and policy links call BaseConstants.jumpAgreeDeal, while the
 * two buttons only forward to whatever OnButtonClickListener the host set, so the host decides
 * what each button means.
 */
package com.selvirix.normal.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.BaseConstants;

public class PrivacyDialog extends DialogFragment {

    private TextView mTvUserAgree;

    private TextView mTvPrivacyPolicy;

    private TextView tv;
    private Button mBtnLeft;
    private Button mBtnRight;

    /**
     * Optional callback for the two buttons; set it before the user can tap, because a null value
     * makes both buttons do nothing.
     */
    private OnButtonClickListener mOnButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener l) {
        mOnButtonClickListener = l;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The width comes from the hosting activity's display metrics, so the dialog spans the
        // screen edge to edge, while the height keeps whatever the window attributes already hold.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        // Back press and outside taps cannot close it, so the user can only go on through the
        // buttons and the listener.
        getDialog().setCancelable(false);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_privacy_first, null);
        tv = view.findViewById(R.id.tv);
        mTvUserAgree = view.findViewById(R.id.tv_dialog_user);
        mTvPrivacyPolicy = view.findViewById(R.id.tv_dialog_privacy);
        mBtnLeft = view.findViewById(R.id.btn_left);
        mBtnRight = view.findViewById(R.id.btn_right);

        // The greeting is built at runtime so the app_name resource fills in the name.
        tv.setText("欢迎您使用" + BaseApps.getInstance().getString(R.string.app_name)+"：");
        mTvUserAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes 1 for this link, and the policy link below passes 2, so jumpAgreeDeal can
                // tell the two apart.
                BaseConstants.jumpAgreeDeal(getActivity(), 1);
            }
        });
        mTvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseConstants.jumpAgreeDeal(getActivity(), 2);
            }
        });
        mBtnLeft.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    doLeftButtonClick(v);
                }
            });
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRightButtonClick(v);
            }
        });

        builder.setView(view);

        return builder.create();
    }

    /**
     * Opens the given activity class from the host activity and leaves the host running.
     */
    private void startActivityNoFinish(Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        getActivity().startActivity(intent);
    }

    private void doLeftButtonClick(View view) {
        if (mOnButtonClickListener != null) {
            mOnButtonClickListener.onLeftButtonClick(view);
        }
    }

    private void doRightButtonClick(View view) {
        if (mOnButtonClickListener != null) {
            mOnButtonClickListener.onRightButtonClick(view);
        }
    }

    /**
     * Callbacks the host implements; the dialog itself never dismisses on these clicks, so the
     * host must close it if needed.
     */
    public interface OnButtonClickListener {

        void onLeftButtonClick(View view);

        void onRightButtonClick(View view);

    }
}
