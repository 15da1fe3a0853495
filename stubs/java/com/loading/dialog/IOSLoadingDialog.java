// Stand-in for the com.loading.dialog library (not served by any registry): a platform
// DialogFragment with a spinner and an optional hint line. dismiss() before show() does nothing.
package com.loading.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class IOSLoadingDialog extends DialogFragment {

    private boolean onTouchOutside = true;
    private String hintMsg;

    public IOSLoadingDialog setOnTouchOutside(boolean onTouchOutside) {
        this.onTouchOutside = onTouchOutside;
        return this;
    }

    public IOSLoadingDialog setHintMsg(String hintMsg) {
        this.hintMsg = hintMsg;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        float density = getActivity().getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout box = new LinearLayout(getActivity());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        box.setBackground(bg);
        box.addView(new ProgressBar(getActivity()));
        if (!TextUtils.isEmpty(hintMsg)) {
            TextView tv = new TextView(getActivity());
            tv.setText(hintMsg);
            tv.setTextColor(Color.WHITE);
            tv.setPadding(0, pad / 2, 0, 0);
            box.addView(tv);
        }
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(onTouchOutside);
        return dialog;
    }

    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
    }
}
