// Stand-in for the com.zrq.spanbuilder library (not served by any registry): builds styled text
// piece by piece; each style call applies to the piece added by the last text() call.
package com.zrq.spanbuilder;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

public class Spans {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final SpannableStringBuilder sb = new SpannableStringBuilder();
        private int start;

        public Builder text(CharSequence text) {
            start = sb.length();
            sb.append(text == null ? "" : text);
            return this;
        }

        public Builder color(int color) {
            return span(new ForegroundColorSpan(color));
        }

        /** Size in sp. */
        public Builder size(int size) {
            return span(new AbsoluteSizeSpan(size, true));
        }

        public Builder typeface(Typeface typeface) {
            return span(new StyleSpan(typeface.getStyle()));
        }

        public Builder click(TextView textView, ClickableSpan clickableSpan) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(0);
            return span(clickableSpan);
        }

        public CharSequence build() {
            return sb;
        }

        private Builder span(Object what) {
            sb.setSpan(what, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }
    }
}
