package com.selvirix.normal.module.updated.util;

/**
 * Folder names under external storage used by the update module.
 */
public class FileConstants {

    /**
     * Downloaded update APKs.
     */
    public static String UPDATE_APK_DOWNLOAD_DIR = "update_apk";
}
