/*
 * Bottom pop window offering recognise, save and cancel buttons over the layout_h5_bottom layout.
 * The superclass constructor must run initContentViewComponents, which looks up the views and
 * wires their clicks, because the constructor body then uses those views to show or hide the save
 * row and stores the listener. Each action button forwards to the listener and then dismisses the
 * window.
 */
package com.selvirix.normal.module.h5.widget;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selvirix.normal.R;
import com.selvirix.normal.module.h5.listener.IH5Listener;

public class MoreChoicePopWindow extends ChoiceItemPopWindow {

    private LinearLayout llPopRecognise;
    private LinearLayout llPopSave;
    private Button btnCancel;
    private Button btnBottomRecognise;
    private Button btnBottomSave;

    private IH5Listener mListener;

    public MoreChoicePopWindow(Activity context, boolean isSave, IH5Listener listener) {
        super(context, R.layout.layout_h5_bottom, R.id.common_web_activity_more_choice_dialog_pop_layout);
        // Lets the window take keyboard focus and resize for the soft keyboard.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // llPopSave is assigned only in initContentViewComponents, so this line depends on the
        // superclass constructor having already run it.
        llPopSave.setVisibility(isSave?View.VISIBLE:View.GONE);
        mListener = listener;
    }

    @Override
    protected void initContentViewComponents(View menuView) {
        llPopRecognise = menuView.findViewById(R.id.ll_bottom_recognise);
        llPopSave = menuView.findViewById(R.id.ll_bottom_save);
        btnCancel = menuView.findViewById(R.id.btn_cancel);
        btnBottomRecognise = menuView.findViewById(R.id.btn_bottom_recognise);
        btnBottomSave = menuView.findViewById(R.id.btn_bottom_save);
        btnCancel.setOnClickListener(createCancelClickListener());
        btnBottomRecognise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is skipped, but the window still dismisses.
                if(mListener!=null) mListener.onRecognise();
                dismiss();
            }
        });

        btnBottomSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null) mListener.onSave();
                dismiss();
            }
        });
    }

}
