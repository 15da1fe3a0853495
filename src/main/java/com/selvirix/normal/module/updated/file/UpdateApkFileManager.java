/*
 * Builds the absolute path for a new .apk file inside the update download directory. The file name
 * is the current local time to the second.
 */
package com.selvirix.normal.module.updated.file;

import com.selvirix.normal.module.updated.util.ExternalPathUtil;
import com.selvirix.normal.module.updated.util.FileConstants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdateApkFileManager {
    public static String createUpdateApkFile(){
        File dir= ExternalPathUtil.getExternalForMkdir(FileConstants.UPDATE_APK_DOWNLOAD_DIR);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        //获取当前时间
        Date date = new Date(System.currentTimeMillis());
        String dataStr = sdf.format(date);
        // Only the path is built here and no file is created. Two calls within the same second get
        // the same name.
        File f=new File(dir,dataStr+".apk");
        return f.getAbsolutePath();
    }
}
