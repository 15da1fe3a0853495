package com.selvirix.normal.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvirix.normal.R;
import com.selvirix.normal.dialog.base.BaseDialogFragment;

/**
 * Non-cancelable progress dialog with one line of text. setText may come before the view exists;
 * the text is kept and shown when the dialog is built.
 */
public class CompressVideoDialog extends BaseDialogFragment {

    @BindView(R.id.tv_local_progress)
    TextView tvProgressText;

    private String mText;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_compress_video, null);
        ButterKnife.bind(this, view);
        tvProgressText.setText(mText);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        setCancelable(false);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void setText(String text) {
        mText = text;
        if (tvProgressText != null) {
            tvProgressText.setText(text);
        }
    }
}
