package com.selvirix.normal.module.chatmodel.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Root layout of the chat screen (activity_chat rootLinearLayout); reports the soft keyboard
 * through KeyboardAwareLinearLayout's listeners.
 */
public class InputAwareLayout extends KeyboardAwareLinearLayout {

    public InputAwareLayout(Context context) {
        super(context);
    }

    public InputAwareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputAwareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
