// Stand-in for the dingrui MarqueeView library (not served by any registry): one line of text that
// scrolls sideways without end (TextView marquee, kept selected so it always runs).
package com.marquee.dingrui.marqueeviewlib;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

public class MarqueeView extends AppCompatTextView {

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
        setSelected(true);
    }

    public void setContent(String content) {
        setText(content);
        setSelected(true);
    }

    /** The items run one after another, separated by wide gaps. */
    public void setContent(List<String> contents) {
        setContent(TextUtils.join("        ", contents));
    }
}
