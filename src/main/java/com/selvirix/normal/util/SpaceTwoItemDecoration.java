/*
 * Adds equal spacing around the cells of a RecyclerView that uses a GridLayoutManager. Any other
 * layout manager fails the cast. The outer edge on the scrolling axis gets space only on the first
 * span group, and every item gets space on its trailing side. Across the spans, partial-width
 * items split space so the columns keep the same width.
 */
package com.selvirix.normal.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * desc    : recyclerview间距分割线
 */
public class SpaceTwoItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceTwoItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int position = parent.getChildAdapterPosition(view);
        int spanCount = layoutManager.getSpanCount();

        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            // Span group 0 is the first row, so only those items get a top gap. The bottom gap on
            // every row then separates rows without doubling.
            if (layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0) {
                //顶部
                outRect.top = space;
            }

            //底部
            outRect.bottom = space;

            //左右
            if (layoutParams.getSpanSize() == spanCount) {
                // A full-width item gets the whole gap on both sides.
                outRect.left = space;
                outRect.right = space;
            } else {
                // spanSize 不等于 spanCount，item宽度和纵向分割线的宽度占控件可绘制宽度的比例
                outRect.left = (int) ((spanCount - layoutParams.getSpanIndex()) / (float) spanCount * space);
                // Each item takes (spanCount+1)*space/spanCount in total. Example: spanCount 3,
                // space 30 gives left/right of 30/10, 20/20 and 10/30 for span indexes 0, 1 and 2,
                // which is 40 each.
                outRect.right = (int) ((spanCount + 1) * (float) space / spanCount - outRect.left);
            }
        } else {
            // Horizontal grids mirror the vertical logic, with left/right and top/bottom swapped.
            if (layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0) {
                //左边
                outRect.left = space;
            }

            //右边
            outRect.right = space;

            //上下
            if (layoutParams.getSpanSize() == spanCount) {
                outRect.top = space;
                outRect.bottom = space;
            } else {
                // spanSize 不等于 spanCount，item宽度和横向分割线的宽度占控件可绘制宽度的比例
                outRect.top = (int) ((spanCount - layoutParams.getSpanIndex()) / (float) spanCount * space);
                // Same split as the vertical case, applied to top and bottom across the rows.
                outRect.bottom = (int) ((spanCount + 1) * (float) space / spanCount - outRect.top);
            }
        }

    }

}
