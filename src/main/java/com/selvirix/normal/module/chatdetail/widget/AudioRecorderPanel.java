package com.selvirix.normal.module.chatdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Voice recording panel type. KeyBoardFragment keeps a field of this type; recording itself is
 * done by SendVoiceDialog and SendVoiceWrapper, so the panel has no content of its own.
 */
public class AudioRecorderPanel extends LinearLayout {

    public AudioRecorderPanel(Context context) {
        super(context);
    }

    public AudioRecorderPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
