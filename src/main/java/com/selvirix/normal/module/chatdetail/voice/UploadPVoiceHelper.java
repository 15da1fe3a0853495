/*
 * Finds the external-storage directory for received and own voice files, built from the root plus
 * the pvoice path in Const. When the root is missing, null is returned, and the slash variant
 * passes that null through.
 */
package com.selvirix.normal.module.chatdetail.voice;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class UploadPVoiceHelper {
    /**
     * 取得要保存语音文件的目录（以斜线结尾）
     * @param context 上下文对象
     * @return 保存语音文件的目录（以斜线结尾）
     */
    public static String getSendVoiceSavedDirHasSlash(Context context)
    {
        String dir = getSendVoiceSavedDir(context);
        return dir == null ? null : (dir + "/");
    }

    /**
     * 取得要保存语音文件的目录
     * @param context 上下文对象
     * @return 目录名称
     */
    public static String getSendVoiceSavedDir(Context context)
    {
        File sdcardRoot = Environment.getExternalStorageDirectory();
        if (sdcardRoot != null && sdcardRoot.exists())
        {
            // For example, a root of "/storage/emulated/0" gives
            // "/storage/emulated/0/yuanmeng/pvoice".
            String rootDir = sdcardRoot.getAbsolutePath();
            // 绝对路径：sdcard根目录＋相对路径
            String savedDir = rootDir + Const.DIR_KCHAT_PVOICE_RELATIVE_DIR;
            return savedDir;
        }

        return null;
    }
}
