/*
 * Reads the screen size and display density from the context's resources, converts between dp, sp
 * and px by multiplying or dividing by those factors and rounding to the nearest int, and scales
 * bitmaps through a Matrix.
 */
package com.selvirix.normal.util.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Screen size and dp / sp / px conversions.
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Gives the same result as dip2px because it only delegates to it.
     */
    public static int dipTopx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /** The bitmap scaled to width × height px. */
    public static Bitmap imageScale(Bitmap bitmap, int width, int height) {
        Matrix matrix = new Matrix();
        // The x and y factors are separate, so the picture is stretched unless width and height
        // keep the bitmap's proportions; the last argument of createBitmap turns on filtering.
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
