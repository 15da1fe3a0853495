/*
 * Measures and draws the span's drawable so that its vertical middle lies on the middle of the
 * font's ascent-to-descent range. getSize widens the line's metrics when the image is taller than
 * the text, and draw moves the canvas to the matching spot. Both read the drawable's bounds, so
 * those bounds must be set before layout.
 */
package com.selvirix.normal.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An ImageSpan drawn centred on the text line instead of on its baseline (the small icons before
 * card and link texts in chat rows).
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        if (fm != null) {
            Paint.FontMetricsInt fontFm = paint.getFontMetricsInt();
            // Example: ascent -28 and descent 7 give a fontHeight of 35 and a centerY of -11; a 50
            // px image then needs an ascent of -36 and a descent of 14, both beyond the font's, so
            // the line grows.
            int fontHeight = fontFm.descent - fontFm.ascent;
            int drawableHeight = drawable.getBounds().height();
            int centerY = fontFm.ascent + fontHeight / 2;
            fm.ascent = Math.min(fontFm.ascent, centerY - drawableHeight / 2);
            fm.descent = Math.max(fontFm.descent, centerY + drawableHeight / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The advance is the bounds' right edge, which equals the width only when left is 0.
        return drawable.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline; adding the half-sum of descent and ascent gives the text middle, and
        // taking away half the image height gives its top. With y 100, ascent -28, descent 7 and a
        // 50 px image, the top is 100 - 10 - 25 = 65.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        // save and restore undo the translate, so text drawn after this span is not shifted.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
