/*
 * Supplies naming and location rules for recorded voice files on the sending side, along with
 * duration limits and the prefix used for temporary recordings. The directory is the external
 * storage root plus the relative send-voice path from Const; when the root is missing, null is
 * returned and the slash variant passes that null on.
 */
package com.selvirix.normal.module.chatdetail.voice;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 发送端的语音文件处理帮助类
 * 
 *
 */
public class SendVoiceHelper
{
	private final static String TAG = "SendVoiceHelper";

	/** 录制语音的最大时长（单位：毫秒）*/
	public static final long MAX_DURATION_FOR_SEND = 1 * 60 * 1000; // 1 minute = 1 * 60 * 1000

	/** 录制的最小语音时长（单位：毫秒）*/
	public static final long MIN_DURATION_FOR_SEND = 1;

	/** 所有临时语音文件保证时长（单位：毫秒），超过这个时长的文件被无条件删除 */
	public static final long MAX_TIME_FOR_OLD_VOICE_FILE = 3600000L; // 1 hour

	/** 录制过程中的临时文件名前辍 */
	public static final String TEMP_VOICE_FILE_NAME_PREFIX = "temp_";

	/**
	 * 根据要保存的语音文件名（<b>不含</b>文件路径和扩展名），
	 * 产生要保存到sdcard中的文件名
	 * 
	 * @param fileNameNoExt 要保存的语音文件名（<b>不含</b>文件路径和扩展名）
	 * @return 带扩展名的文件名
	 */
	public static String constructVoiceFileName(String fileNameNoExt)
	{
		// A null name is logged and returned as null instead of producing "null.aac".
		if (fileNameNoExt == null)
		{
			Log.w(TAG, "无效的参数：fileNameNoExt == null!");
			return null;
		}
		
		// For example, "temp_42" becomes "temp_42.aac".
		return fileNameNoExt + ".aac";
	}
	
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
			// "/storage/emulated/0/yuanmeng/voice".
			String rootDir = sdcardRoot.getAbsolutePath();
			// 绝对路径：sdcard根目录＋相对路径
			String savedDir = rootDir + Const.DIR_KCHAT_SENDVOICE_RELATIVE_DIR;
			return savedDir;
		}
		
		return null;
	}

}
