/*
 * The popup's content is a vertical LinearLayout of text rows. items() rebuilds the rows from a
 * list, and show() measures them and places the window at a screen point. Each row's click
 * dismisses the popup and passes the row's index to the listener. The listener may be set before
 * or after items(), since rows read the field only when clicked; items() must come before show(),
 * or the measured menu is empty.
 */
package com.selvirix.normal.util.floatpop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvirix.normal.http.bean.entity.MenuItem;
import com.selvirix.normal.util.base.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A small pop-up menu shown at a touch point (e.g. a long press on a contact). Each item is a
 * row of text, with its icon on the left when itemResId is set; a tap dismisses the menu and
 * reports the row's position.
 */
public class FloatMenu extends PopupWindow {

    private final Activity activity;
    private final LinearLayout menuLayout;
    /**
     * Holds the list given to items(); a row's click reports an index into it.
     */
    private final List<MenuItem> menuItemList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public FloatMenu(Activity activity) {
        super(activity);
        this.activity = activity;
        menuLayout = new LinearLayout(activity);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DisplayUtils.dip2px(activity, 4));
        menuLayout.setBackground(background);
        setContentView(menuLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The rounded white background belongs to menuLayout, not to the window.
        setBackgroundDrawable(null);
        setElevation(DisplayUtils.dip2px(activity, 4));
    }

    public void items(List<MenuItem> items) {
        // A second call replaces the old rows and their listeners rather than appending.
        menuItemList.clear();
        menuItemList.addAll(items);
        menuLayout.removeAllViews();
        int paddingH = DisplayUtils.dip2px(activity, 20);
        int paddingV = DisplayUtils.dip2px(activity, 12);
        for (int i = 0; i < menuItemList.size(); i++) {
            MenuItem item = menuItemList.get(i);
            TextView tv = new TextView(activity);
            tv.setText(item.getItem());
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding(paddingH, paddingV, paddingH, paddingV);
            // -1 marks an item with no icon; any other value is used as a drawable resource on the
            // left.
            if (item.getItemResId() != -1) {
                tv.setCompoundDrawablesWithIntrinsicBounds(item.getItemResId(), 0, 0, 0);
                tv.setCompoundDrawablePadding(DisplayUtils.dip2px(activity, 8));
            }
            // A final copy of i, because the anonymous listener cannot capture the changing loop
            // variable.
            final int position = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first means the menu is already gone when the listener runs.
                    dismiss();
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, position);
                    }
                }
            });
            menuLayout.addView(tv, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Shows the menu with its top left at the point (screen coordinates), kept on screen. */
    public void show(Point point) {
        // UNSPECIFIED specs give the rows' natural size, since the popup has not been laid out
        // yet.
        menuLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int menuWidth = menuLayout.getMeasuredWidth();
        int menuHeight = menuLayout.getMeasuredHeight();
        int screenWidth = DisplayUtils.getScreenWidth(activity);
        int screenHeight = DisplayUtils.getScreenHeight(activity);
        // The menu flips left of the point when it would pass the right edge, e.g. x 900 with
        // width 300 on a 1080 wide screen gives 600; y flips upward by the same rule.
        int x = point.x + menuWidth > screenWidth ? point.x - menuWidth : point.x;
        int y = point.y + menuHeight > screenHeight ? point.y - menuHeight : point.y;
        showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, x, y);
    }

    public interface OnItemClickListener {
        void onClick(View v, int position);
    }
}
