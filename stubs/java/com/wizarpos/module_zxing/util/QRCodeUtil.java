// Stand-in for the com.wizarpos zxing helper module (not served by any registry): makes QR code
// bitmaps (optionally with a logo in the middle) and reads them back, with ZXing core.
package com.wizarpos.module_zxing.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeUtil {

    private static final int DEFAULT_SIZE = 500;

    public static Bitmap genQRCode(String content) {
        return createQRCode(content, DEFAULT_SIZE, DEFAULT_SIZE, null);
    }

    /** The logo, when given, covers the middle fifth; high error correction keeps the code readable. */
    public static Bitmap createQRCode(String content, int width, int height, Bitmap logo) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            if (logo == null) {
                return bitmap;
            }
            Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            int lw = width / 5;
            int lh = height / 5;
            int left = (width - lw) / 2;
            int top = (height - lh) / 2;
            new Canvas(result).drawBitmap(logo, null, new Rect(left, top, left + lw, top + lh), null);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The text of the QR code in the bitmap, or null when none is found. */
    public static String decodeQRCode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
