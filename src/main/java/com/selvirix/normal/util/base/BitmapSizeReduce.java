/*
 * Decodes a drawable resource at a reduced size, using the usual two-pass BitmapFactory approach:
 * read the bounds first, then decode with a sample size.
 */
package com.selvirix.normal.util.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public class BitmapSizeReduce {
    private static final String TAG = "BitmapSizeReduce";
    public static Bitmap getResizedBitmap(Context context, int iamgeResId, int mMaxBitmapWidth, int mMaxBitmapHeight, boolean hasAlpha, Bitmap bitmap) {
        Resources res = context.getResources();
        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled, and no pixels are
        // allocated.
        BitmapFactory.decodeResource(res, iamgeResId, options);
        int  inSampleSize = 1;
        // Calculate outWidth and outHeight of bitmap
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        // The sample size doubles until both scaled sides fit, using integer division. Example:
        // 400x300 with a 36x30 limit goes 2, 4, 8, 16, ending at 25x18.
        if (outWidth > mMaxBitmapWidth || outHeight > mMaxBitmapHeight) {
            // Calculate inSampleSize
            while (outWidth/inSampleSize > mMaxBitmapWidth || outHeight/inSampleSize > mMaxBitmapHeight) {
                inSampleSize *=2;
            }

            Log.w(TAG, "getResizedBitmap inSampleSize=" + inSampleSize);
        }
        options.inSampleSize = inSampleSize;

        if (!hasAlpha) {
            // RGB_565 stores 2 bytes per pixel instead of 4, but it has no alpha channel.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        options.inJustDecodeBounds = false;
        options.inMutable = true;
        // The given bitmap is offered for reuse as the decode target. inMutable is set because
        // reused bitmaps must be mutable.
        options.inBitmap = bitmap;

        Bitmap resizedBitmap = BitmapFactory.decodeResource(res, iamgeResId, options);

        return resizedBitmap;
    }

}
