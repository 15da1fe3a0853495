package com.selvirix.normal.util.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saving pictures to the gallery, reading files for upload, and file paths of content URIs.
 * The "2" variants use MediaStore (Android 11 and later); the others write into the public
 * Pictures folder and have it scanned.
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    public static boolean saveImageToGallery2(Context context, Bitmap bitmap) {
        return saveUriImageToGallery2(context, bitmap) != null;
    }

    public static boolean saveImageToGallery(Context context, Bitmap bitmap, String fileName) {
        return saveUriImageToGallery(context, bitmap, fileName) != null;
    }

    /** Inserts the bitmap as a JPEG into MediaStore; null when that fails. */
    public static Uri saveUriImageToGallery2(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "img_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try {
            OutputStream out = context.getContentResolver().openOutputStream(uri);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            return uri;
        } catch (IOException e) {
            lg.e(TAG, "saveUriImageToGallery2 fail: " + e.getMessage());
            context.getContentResolver().delete(uri, null, null);
            return null;
        }
    }

    /** Writes the bitmap as Pictures/fileName and has the gallery scan it; null when that fails. */
    public static Uri saveUriImageToGallery(Context context, Bitmap bitmap, String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            lg.e(TAG, "saveUriImageToGallery fail: " + e.getMessage());
            return null;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        return Uri.fromFile(file);
    }

    /** The file path behind a content URI (its _data column), or null. */
    public static String getFilePathByUri_BELOWAPI11(Uri uri, Context context) {
        String path = null;
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /** The file's bytes as Base64 (no line breaks), as the upload requests send them; null on failure. */
    public static String pathToBase64ByUpload(String path) {
        try {
            InputStream in = new FileInputStream(path);
            try {
                byte[] data = new byte[in.available()];
                int read = 0;
                while (read < data.length) {
                    int len = in.read(data, read, data.length - read);
                    if (len < 0) {
                        break;
                    }
                    read += len;
                }
                return Base64.encodeToString(data, 0, read, Base64.NO_WRAP);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            lg.e(TAG, "pathToBase64ByUpload fail: " + e.getMessage());
            return null;
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
