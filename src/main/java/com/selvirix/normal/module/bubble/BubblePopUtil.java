/*
 * Shows a short-lived notification bubble near the top-left of the window, one at a time.
 * getInstance returns a lazily created shared instance. initPop builds the popup from a
 * BubbleBean, choosing its text by type, and schedules message 0 on mHandler, which closes the
 * popup 1.5 s later and clears the field. Because popupWindow is shared, a new bubble replaces the
 * old one immediately.
 */
package com.selvirix.normal.module.bubble;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvirix.normal.R;
import com.selvirix.normal.util.base.DisplayUtils;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.StringTextUtil;

public class BubblePopUtil {
    /**
     * Created on the first getInstance call; its handler binds to the looper of that calling
     * thread.
     */
    private static BubblePopUtil sInstance;
    private PopupWindow popupWindow;

    public static BubblePopUtil getInstance() {
        if (sInstance == null) {
            sInstance = new BubblePopUtil();
        }
        return sInstance;
    }

    /**
     * Each call dismisses any popup still showing, builds a new PopupWindow and replaces the field,
     * and restarts the dismissal timer. The handler closes whichever popup is current at that moment.
     */
    public void initPop(Context mContext, View titleIv, BubbleBean item) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without a parent, so the size comes from the WRAP_CONTENT values given to the
        // PopupWindow.
        View popupWindowView = inflater.inflate(R.layout.layout_bubble, null);
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        //点击其他地方消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        ImageView ivView = popupWindowView.findViewById(R.id.iv);
        // With no image URL the image view is left untouched.
        if (item.getHeadImg() != null && !TextUtils.isEmpty(item.getHeadImg())) {
            GlideUtils glideUtils = new GlideUtils();
            glideUtils.displayCircleImage(mContext, item.getHeadImg(), ivView);
        }
        TextView tvView = popupWindowView.findViewById(R.id.tv);
        if (1 == item.getType() || 2 == item.getType()) {
            tvView.setText(StringTextUtil.setString(("收到"), "#010101", item.getName(), "#FF021A", "的一条好友申请", "#010101"));
        } else if (3 == item.getType()) {
            tvView.setText(StringTextUtil.setString(("我已同意"), "#010101", item.getName(), "#FF021A", "好友申请！", "#010101"));
        } else if (4 == item.getType()) {
            tvView.setText(StringTextUtil.setString(item.getName(), "#FF021A", "已同意你的好友申请", "#010101"));
        } else if (11 == item.getType() || 12 == item.getType()) {
            tvView.setText(StringTextUtil.setString(item.getName(), "#FF021A", "申请加入", "#010101", item.getGroupName(), "#FF021A"));
        } else if (13 == item.getType()) {
            tvView.setText(StringTextUtil.setString(item.getGroupName(), "#FF021A", "已同意你的入群申请", "#010101"));
        } else if (21 == item.getType()) {
            tvView.setText(StringTextUtil.setString(item.getName(), "#FF021A", "邀请你申请加入", "#010101", item.getGroupName(), "#FF021A"));
        } else {
            if (2 == item.getFromType()) {
                tvView.setText(StringTextUtil.setString(("收到"), "#010101", item.getName(), "#FF021A", "的一条新消息", "#010101"));
            } else {
                tvView.setText(StringTextUtil.setString((item.getName()), "#FF021A", "群收到一条新消息", "#010101"));
            }

        }

        // x is 50 px and y is one seventh of the screen height by integer division, e.g. 1920 / 7
        // = 274. With NO_GRAVITY these are offsets from the window's top-left, and titleIv only
        // supplies the window.
        popupWindow.showAtLocation(titleIv, Gravity.NO_GRAVITY, 50, DisplayUtils.getScreenHeight(mContext) / 7);
        // Auto-dismiss after 1.5 s. Any earlier pending dismissal is dropped so each bubble gets
        // its full time.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 1500);
    }

    /**
     * Nulling the field after dismissing makes the next initPop skip its own dismiss check.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (null != popupWindow && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    };
}
