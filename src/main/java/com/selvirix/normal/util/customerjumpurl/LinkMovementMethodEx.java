/*
 * Lets a TextView hand tapped URL links to a LinkClickListener and ignore long presses on them.
 * ACTION_DOWN records the touch point and wall-clock time. ACTION_UP uses these to decide whether
 * the press was long and maps the point to a text offset. For a short press on a URLSpan it offers
 * the URL to the listener before running the span's onClick. Releases on a link are consumed, and
 * all other events reach LinkMovementMethod.
 */
package com.selvirix.normal.util.customerjumpurl;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.selvirix.normal.util.base.lg;

public class LinkMovementMethodEx extends LinkMovementMethod {

    private boolean mIsLongPressed = false;
    private int startX;
    private int startY;
    private long startDownTime;
    private long mLastDownTime;

    private LinkClickListener listener;

    public LinkMovementMethodEx(LinkClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP) {
            int curX = (int) event.getX();
            int curY = (int) event.getY();
            long endDownTime = System.currentTimeMillis();

                // The flag stays false only when the finger moved more than 10 px on both axes;
                // moving 15 px across but 3 px down falls to the time test instead.
                if (Math.abs(curX - startX) > 10 && Math.abs(curY - startY) > 10) {
                //当前手指的坐标与起始时坐标的距离是否在移动阈值以内，超过即不能判定为长按（且长按事件已触发）
                mIsLongPressed = false;
            } else {
                // The duration uses System.currentTimeMillis on both ends, so a 300 ms hold marks
                // a long press and a 200 ms one does not.
                if ((endDownTime - mLastDownTime) > 250) {
                    //当手指抬起时的时间与按下时的时间差大于当前触发长按的时间阈值，那么即判定为长按
                    mIsLongPressed = true;
                }
            }

            // Converts view coordinates to layout coordinates by removing padding and adding
            // scroll, before looking up the line and character offset.
            int x = curX - widget.getTotalPaddingLeft();
            int y = curY - widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            lg.d("是否长按", mIsLongPressed + "");
            if (link.length != 0) {
                // A ClickableSpan that is not a URLSpan is still consumed by the return below, but
                // its onClick is not run.
                if(link[0] instanceof URLSpan){
                    URLSpan urlSpan = (URLSpan) link[0];
                    if (!mIsLongPressed) {
                        // A listener returning true takes over the URL, and the span's onClick is
                        // skipped.
                        if (listener != null && listener.onLinkClick(urlSpan.getURL())) {
                            return true;
                        }
                        link[0].onClick(widget);
                    }
                }
                return true;
            } else {
                // A release away from any link clears the text selection and then falls through to
                // the superclass.
                Selection.removeSelection(buffer);
            }

        } else if (action == MotionEvent.ACTION_DOWN) {
            mIsLongPressed = false;
            startX = (int) event.getX();
            startY = (int) event.getY();
            startDownTime = event.getEventTime();
            mLastDownTime = System.currentTimeMillis();
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private boolean isLongPressed(float lastX, float lastY, float thisX,
                                  float thisY, long lastDownTime, long thisEventTime,
                                  long longPressTime) {
        float offsetX = Math.abs(thisX - lastX);
        float offsetY = Math.abs(thisY - lastY);
        long intervalTime = thisEventTime - lastDownTime;
        if (offsetX <= 10 && offsetY <= 10 && intervalTime >= longPressTime) {
            return true;
        }
        return false;
    }

}
