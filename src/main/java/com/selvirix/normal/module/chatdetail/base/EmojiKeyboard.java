package com.selvirix.normal.module.chatdetail.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Emoji panel type. KeyBoardFragment keeps a field of this type but shows its emoji grid with its
 * own RecyclerView, so the panel has no content of its own.
 */
public class EmojiKeyboard extends LinearLayout {

    public EmojiKeyboard(Context context) {
        super(context);
    }

    public EmojiKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
