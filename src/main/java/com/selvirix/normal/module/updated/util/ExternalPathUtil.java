package com.selvirix.normal.module.updated.util;

import android.os.Environment;

import java.io.File;

/**
 * Folders on the shared external storage (the update flow asks for storage or all-files access
 * before it downloads).
 */
public class ExternalPathUtil {

    /**
     * Returns the folder dirName under the external storage root, creating it if absent.
     */
    public static File getExternalForMkdir(String dirName) {
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
