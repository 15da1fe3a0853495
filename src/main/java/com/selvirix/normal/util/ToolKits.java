/*
 * Reads the clipboard and clears it, and passes clipboard text on to a listener once it passes a
 * few checks.
 */
package com.selvirix.normal.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.selvirix.normal.listener.IParseClipboardListener;
import com.selvirix.normal.module.h5.base.H5Constants;

public class ToolKits {

    /**
     * Returns the text of the first clip item. Returns null if there is no clipboard service, the
     * clip is missing or empty, or the text is null or empty.
     */
    public static String getClipboardContent(Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            ClipData clipData = cmb.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                if (item != null && item.getText() != null && !TextUtils.isEmpty(item.getText().toString())) {
                    return item.getText().toString();
                }
            }
        }
        return null;
    }

    public static void parseClipboardContent(String txt, IParseClipboardListener listener) {
        Log.d("MediaText", "txt = " + txt);

        // Forwards the trimmed text only when it is non-empty, the listener is set, and
        // H5Constants.isWhiteActivity returns false for it. Otherwise nothing happens.
        if (!TextUtils.isEmpty(txt) && !H5Constants.isWhiteActivity(txt) && listener != null) {
            listener.doHttpUrl(txt.trim());
        }
    }

    /**
     * 清空剪切板
     */
    public static void clearClipboard(Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            // Any exception from the clipboard calls is caught and only logged, so clearing never
            // throws to the caller.
            try {
                //获取当前剪切板内容
                ClipData clipData = cmb.getPrimaryClip();
                //添加ClipData对象到剪切板中
                cmb.setPrimaryClip(clipData);
                //清空剪切板内容
                cmb.setText(null);
            }catch (Exception e) {
                Log.d("TAG", "清空剪切板：" + e.getMessage());
            }
        }
    }

}
