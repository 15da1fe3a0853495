package com.selvirix.normal.module.share.other;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.selvirix.normal.app.BaseApps;

/**
 * Share through the target app's own share screens with a system send intent, without its SDK.
 */
public class Dshare {

    /** Target share screen for chats (type "2"). */
    private static final String UI_SESSION = "com.tencent.mm.ui.tools.ShareImgUI";
    /** Target share screen for the moments timeline (type "1"). */
    private static final String UI_TIMELINE = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    /**
     * Builds the send intent.
     *
     * @param type      "2" a chat, "1" the timeline
     * @param shareType 1 the image (thumb) alone; anything else title, content and url as text,
     *                  which the timeline takes only as the caption of the image
     * @param appId     the caller's app id; a system send intent has no field for it
     * @param pkg       package of the target app
     */
    public static Intent shareAppURL(String url, String type, int shareType, String title, String content,
                                     Bitmap thumb, String appId, String pkg) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        boolean timeline = "1".equals(type);
        intent.setComponent(new ComponentName(pkg, timeline ? UI_TIMELINE : UI_SESSION));
        String text = joinText(title, content, url);
        if (1 == shareType || timeline) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, saveImage(thumb, title));
            if (1 != shareType) {
                intent.putExtra(Intent.EXTRA_TEXT, text);
            }
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private static String joinText(String title, String content, String url) {
        StringBuilder sb = new StringBuilder();
        for (String s : new String[]{title, content, url}) {
            if (!TextUtils.isEmpty(s)) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(s);
            }
        }
        return sb.toString();
    }

    /**
     * Puts the bitmap into the media store so the other app can read it; returns its uri.
     */
    private static Uri saveImage(Bitmap bitmap, String title) {
        String uri = MediaStore.Images.Media.insertImage(BaseApps.getInstance().getContentResolver(),
                bitmap, title, null);
        return uri == null ? null : Uri.parse(uri);
    }
}
