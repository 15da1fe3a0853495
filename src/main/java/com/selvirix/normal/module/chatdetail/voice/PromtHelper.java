/*
 * Plays the prompt sound for the start of voice recording, using the raw audio resource through
 * the MediaPlayerHelper instance obtained for the given context.
 */
package com.selvirix.normal.module.chatdetail.voice;

import android.content.Context;

import com.selvirix.normal.R;

/**
 * UI操作时的提示音助手类
 * 
 *
 */
public class PromtHelper
{
	/**
	 * 提示音：开始录语音
	 * 
	 * @param context 上下文对象
	 */
	public static void voiceRecordingPromt(Context context)
	{
		MediaPlayerHelper.getInstance(context).play(R.raw.audio_voice_recording);
	}
	
}
