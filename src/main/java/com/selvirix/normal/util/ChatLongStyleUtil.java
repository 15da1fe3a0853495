/*
 * Places a chat pop-up bubble next to a pressed view, using the view's on-screen position and the
 * bubble's own size. The vertical step picks above or below. The horizontal step picks x and a
 * "space" value, based on the message side and on whether the view is wider than the bubble.
 */
package com.selvirix.normal.util;

import android.view.View;

import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.ChatBindEnum;
import com.selvirix.normal.module.share.base.StringItem;
import com.selvirix.normal.util.base.DisplayUtils;
import com.selvirix.normal.util.chatpop.entity.ChatPopBean;

import java.util.List;

/**
 * desc    : 标题气泡
 */
public class ChatLongStyleUtil {

    /**
     * Each call builds a new ChatPopBean. Its width and height are read only after
     * setData(listTitle), so they reflect the given titles.
     */
    public static ChatPopBean createTransferView(View view, int itemType,
                                            List<StringItem> listTitle, int chatType) {
        // 获取当前view的实时位置
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        ChatPopBean chatPopBean = new ChatPopBean();
        chatPopBean.setData(listTitle);
        int screenWidth = DisplayUtils.getScreenWidth(BaseApps.getInstance());
        // 气泡view宽度/高度
        int itemWidth = chatPopBean.getWidth();
        int itemHeight = chatPopBean.getHeight();

        // 视图view的宽度/高度
        int viewHeight = view.getHeight();
        int viewWidth = view.getWidth();
        // 像上展示
        if (locations[1] > 0) {
            // Above is tried only when the view's top is more than 130dp below the screen top.
            // Otherwise, and for views scrolled partly off the top, the bubble goes below.
            if (locations[1] > DisplayUtils.dip2px(BaseApps.getInstance(), 130)) {
                chatPopBean.setShowTop(true);
                int margin;
                if (103 == chatType) {
                    margin = DisplayUtils.dip2px(BaseApps.getInstance(), 23);
                } else {
                    margin = DisplayUtils.dip2px(BaseApps.getInstance(), 33);
                }
                // Example at density 1: top 500, bubble height 100, chatType other than 103
                // (margin 33) gives y = 367. If the result is 0 or less, the bubble falls back to
                // below.
                int initY = locations[1] - itemHeight - margin;
                if (initY > 0) {
                    chatPopBean.setY(initY);
                } else {
                    chatPopBean.setShowTop(false);
                    // The below position overlaps the view's bottom edge by 25dp.
                    chatPopBean.setY(locations[1] + viewHeight - DisplayUtils.dip2px(BaseApps.getInstance(), 25));
                }
            } else {
                chatPopBean.setShowTop(false);
                chatPopBean.setY(locations[1] + viewHeight - DisplayUtils.dip2px(BaseApps.getInstance(), 25));
            }
        } else {
            chatPopBean.setShowTop(false);
            chatPopBean.setY(locations[1] + viewHeight - DisplayUtils.dip2px(BaseApps.getInstance(), 25));
        }

        if (itemType == ChatBindEnum.left.getName()) {
            // 左
            chatPopBean.setLeft(true);
            // A view wider than the bubble centres the bubble over it. Example: view left 40,
            // width 300, bubble 200 gives x = 40 + 50 = 90 and space = 100.
            if (viewWidth > itemWidth) {
                int allMargin = viewWidth - itemWidth;
                // x:View水平距离窗口左边的位置的坐标
                chatPopBean.setX(locations[0] + allMargin / 2);
                chatPopBean.setSpace(itemWidth / 2);
            } else {
                chatPopBean.setX(locations[0]);
                chatPopBean.setSpace(viewWidth / 2);
            }
        } else if (itemType == ChatBindEnum.right.getName()) {
            chatPopBean.setLeft(false);
            if (viewWidth > itemWidth) {
                int allMargin = viewWidth - itemWidth;
                chatPopBean.setX(locations[0] + allMargin / 2);
                chatPopBean.setSpace(itemWidth / 2);
            } else {
                // toRight is the furthest-right x that keeps the bubble 15dp inside the screen's
                // right edge. When the view starts past that point, x is clamped to it and space
                // is recomputed from the bubble width.
                int toRight = screenWidth - itemWidth - DisplayUtils.dip2px(BaseApps.getInstance(), 15);
                if (toRight < locations[0]) {
                    chatPopBean.setX(toRight);
                    int space = itemWidth - DisplayUtils.dip2px(BaseApps.getInstance(), 52) - viewWidth / 2;
                    chatPopBean.setSpace(space);
                } else {
                    chatPopBean.setX(locations[0]);
                    chatPopBean.setSpace(viewWidth / 2);
                }
            }
        } else {
            // For any itemType that is neither left nor right, space is always half the bubble
            // width and setLeft is never called.
            chatPopBean.setSpace(itemWidth / 2);
            if (viewWidth > itemWidth) {
                int allMargin = viewWidth - itemWidth;
                chatPopBean.setX(locations[0] + allMargin / 2);
            } else {
                chatPopBean.setX(locations[0]);
            }

        }
        return chatPopBean;
    }

}
