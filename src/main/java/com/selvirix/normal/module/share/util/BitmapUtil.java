package com.selvirix.normal.module.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selvirix.normal.R;

/**
 * Bitmaps for sharing.
 */
public class BitmapUtil {

    /**
     * The app icon, used as the share thumbnail when a share item has no image.
     */
    public static Bitmap getDefaultLogo(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
    }
}
