/*
 * Drives recording a voice message from a chat screen and hands the result to an IHttpListener. A
 * subclass supplies view lookup and closing of the recording UI. start() stops any earlier
 * recording, resets the shown time, shows the recording layout and arms a 60000 ms delayer, then
 * begins recording on a background task into a "temp_"-prefixed file. Tapping the send layout
 * stops the recorder and reports the file path and duration as VoiceBean JSON through onSuccess,
 * or reports an error through onError. Cancelling deletes the file and reports onError. If the
 * delayer fires, it stops the recording and asks whether to send. Each construction starts an
 * asynchronous purge of old temporary files.
 */
package com.selvirix.normal.module.chatdetail.voice;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.R;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.util.base.FileUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;

/**
 * 发送语音消息的实现类。
 * 
 */
public abstract class SendVoiceWrapper
{
	private final static String TAG = "SendVoiceWrapper";
	/**
	 * Receives either onSuccess with VoiceBean JSON or onError; when it is null, results are
	 * silently dropped.
	 */
	private IHttpListener mListener;
	/** 录音时间格式化器*/
	public static final SimpleDateFormat duraionFormatter = new SimpleDateFormat("mm:ss");

	/** 弹出录音窗口的父Activity对象*/
	private Activity parentActivity = null;

	/** 录音布局（不含发送布局）*/
	private ViewGroup layoutOfRecording = null;
	/** 下面是发送区域的UI对像*/
	/** 录音动画 */
	private Animation animLightEfect = null;
	/** 音量显示区域 */
	private ImageView viewVolumn = null;
	/** 录制过程的动画 */
	private ImageView viewLightEfect = null;
	/** 录音时长显示区域 */
	private TextView viewDuration = null;
	/** 发送布局框 */
	private View layoutSend = null;
	/** 发送界面的取消表送按钮 */
	private Button btnCancel = null;

	/** 语音文件录制处理器*/
	private VoiceRecorder voiceRecorderWrapper = null;
	
	/** 延时器：语言最长录制时间控制*/
	private DelayedHandler delayedHandler = null;

	// 提示
	private TextView tvMsg = null;
	
	/**
	 * The abstract findViewById is called from this constructor through initViews, so a subclass's
	 * implementation runs before the subclass's own field initializers and constructor body.
	 */
	public SendVoiceWrapper(Activity activity,IHttpListener listener)
	{
		parentActivity = activity;
		this.mListener=listener;
		initVoiceRecorderWrapper();
		// 发送语音所需要的UI对像
		initViews();
		// 各按钮事件监听器
		initListeners();
		
		// 最后执行清理操作（为下次语音发送之前）
		tryClearOldFilesAsync(activity, SendVoiceHelper.MAX_TIME_FOR_OLD_VOICE_FILE, SendVoiceHelper.TEMP_VOICE_FILE_NAME_PREFIX);
	}
	
	/**
	 * 启动一个异步任务，清空指定目录下（不包括子目录）的指定前辍名的临时文件。
	 * 
	 * @param parentActivity 父Activity对像，不能为null
	 * @param MAX_TIME_FOR_OLD_VOICE_FILE 旧的临时文件保证时长（单位：毫秒）
	 * @param prefix 要清除的临时文件名前辍
	 */
	public static void tryClearOldFilesAsync(final Context parentActivity, final long MAX_TIME_FOR_OLD_VOICE_FILE, final String prefix)
    {
		// Deletes only files with the prefix that were last modified longer ago than
		// MAX_TIME_FOR_OLD_VOICE_FILE, so recent recordings are kept.
		new AsyncTask<Object, Object, Object>()
        {
			@Override
            protected Object doInBackground(Object... params)
            {
				tryClearOldFiles(parentActivity, MAX_TIME_FOR_OLD_VOICE_FILE, prefix);
	            return null;
            }
        }.execute();
    }
	
	/**
	 * 清空指定目录下（不包括子目录）的指定前辍名的临时文件。
	 * 
	 * @param parentActivity 父Activity对像，不能为null
	 * @param MAX_TIME_FOR_OLD_VOICE_FILE 旧的临时文件保证时长（单位：毫秒）
	 * @param prefix 要清除的临时文件名前辍
	 */
	public static void tryClearOldFiles(Context parentActivity, long MAX_TIME_FOR_OLD_VOICE_FILE, String prefix)
   {		try
		{
		   // When external storage is unavailable, the directory path is null and new File(null)
		   // throws NullPointerException, which lands in the catch below, so no files are removed.
		   File dir = new File(SendVoiceHelper.getSendVoiceSavedDir(parentActivity));
			if (dir.exists())
			{
				File[] files = dir.listFiles(new SendVoiceWrapper.TempVoiceFilter(prefix));
				if (files != null && files.length > 0)
				{
					for (File f:files)
					{
						// With a threshold of 3600000 ms, a file last modified two hours ago (age
						// 7200000) is deleted, while one from thirty minutes ago is kept.
						if (f.isFile() && f.exists() && System.currentTimeMillis() - f.lastModified() > MAX_TIME_FOR_OLD_VOICE_FILE)
						{
							//未及时删除的临时文件就都不要了
							f.delete();
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			Log.d(TAG, "清理目录" +SendVoiceHelper.getSendVoiceSavedDir(parentActivity) + "下的临时语音文件时出错了，" + e.getMessage(), e);
		}
   }
   
   /**
    * 初始化语音文件录制处理器。
    */
	protected void initVoiceRecorderWrapper()
   {
	   // The recorder reports volume and elapsed time through these overrides, which render them
	   // into viewVolumn and tvMsg; both views are looked up later in initViews, before any
	   // recording starts.
	   voiceRecorderWrapper = new VoiceRecorder(parentActivity)
	   {
		   @Override
         protected void volumnCaptured(double volumn)
         {
			 refreshVolumnAnimationToUI(viewVolumn, volumn);
         }

		   @Override
		   protected void durationChanged(long duration)
         {
			 refreshDurationToUI(duraionFormatter, tvMsg, duration);
         }
	   };
   }

   protected abstract View findViewById(int id);
   
   protected void initViews()
	{
	  // Each id must exist in what findViewById searches, and each cast throws ClassCastException
	  // if the view has a different type.
	  layoutOfRecording = (ViewGroup)findViewById(R.id.chatting_list_view_record_frame_llRecording);
		// 发送语音时所需要的UI对像
		layoutSend = findViewById(R.id.chatting_list_view_record_frame_llSend);
		viewVolumn = (ImageView)findViewById(R.id.chatting_list_view_record_frame_viewVolumn);
		viewLightEfect = (ImageView)findViewById(R.id.chatting_list_view_record_frame_viewLightEfect);
		viewDuration = (TextView)findViewById(R.id.chatting_list_view_record_frame_viewDuration);
	   btnCancel = (Button)findViewById(R.id.chatting_list_view_record_frame_btnCalcel);
		tvMsg = (TextView)findViewById(R.id.textView1);

		viewLightEfect.setVisibility(View.GONE);
	}
	
	protected void initListeners()
	{
		layoutSend.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				sendVoice();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cancelRecording(true);
			}
		});
	}

	/**
	 * 执行真正的语音消息的发送。
	 */
	public void sendVoice()
	{
		// Stopping without deletion comes first so the recorder hands back the finished file path
		// before the UI closes and the path is sent.
		String voiceContent = stop(false);
		closeUI();
		sendVoiceImpl(voiceContent);
	}
	
	/**
	 * 真正的语音发送实现。
	 * 
	 * @param voiceContent 语音文件路径
	 */
	private void sendVoiceImpl(String voiceContent)
	{
		if (voiceContent != null) {
			if (mListener != null) {
				// The payload combines the file path with the recorder's reported duration.
				mListener.onSuccess(JSON.toJSONString(new VoiceBean(voiceContent, voiceRecorderWrapper.getDuration())));
			}
		} else {
			if (mListener != null) {
				// A null path means no recording was in progress or the recorder's stop threw.
				mListener.onError("无效的语音文件路径，发送失败！");
			}
		}
	}

	/**
	 * 关闭语音窗窗口录音界面。
	 */
	public abstract void closeUI();

	/**
	 * 取消录音。
	 * 
	 * @param needStopVoiceRecording 是否需要取消录音（true表示必要，否则是false）
	 */
	public void cancelRecording(boolean needStopVoiceRecording)
	{
		// Callers pass false when the recording was already stopped, as the timeout dialog does,
		// so its file is not deleted here.
		if (needStopVoiceRecording)
			stop(true);
		closeUI();
		if (mListener != null) {
			// A user cancel is reported through onError with an empty message, unlike the
			// descriptive text used when a send fails.
			mListener.onError("");
		}
	}
	
	/**
	 * 启动录音。
	 */
	public void start()
	{
		// 异步执行录音
		new AsyncTask<Object, Boolean, Boolean>()
		{
			@Override
			protected void onPreExecute()
			{
				// 停止之前的录音（如有）
				stopImpl(false);

				// 重置时长
				voiceRecorderWrapper.resetDuration();
				// With a duration of 0, the remaining time is 60 s, so the label shows the
				// slide-up hint rather than a countdown.
				refreshDurationToUI(SendVoiceWrapper.duraionFormatter, tvMsg, voiceRecorderWrapper.getDuration());
				// 显示录音开始的UI提示
				showRecordingUI(true);

				// 启动最大时间限制
				startupMaxTimeDelayer();
			}

			@Override
			protected Boolean doInBackground(Object... urls)
			{
				// The path is the send directory plus "/temp_", the current time in milliseconds
				// and ".aac"; any exception here makes the task report false.
				try
				{
					// 生成语音文件路径
					String voiceFullPath = SendVoiceHelper.getSendVoiceSavedDirHasSlash(parentActivity) + SendVoiceHelper.constructVoiceFileName(SendVoiceHelper.TEMP_VOICE_FILE_NAME_PREFIX + String.valueOf(System.currentTimeMillis()));
					// 开始录音
					voiceRecorderWrapper.start(voiceFullPath);
					return true;
				}
				catch(Exception e)
				{
					Log.e(TAG, "开启录音时出错了：" + e.getMessage(), e);
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean successed)
			{
				// On failure, the delayer and the layout set up in onPreExecute are undone, and
				// the dialog's button stops the recording with deletion before closing the UI.
				if ((successed != null && !successed))
				{
					// 停止时间限制的定时器
					stopMaxTimeDelayer();
					// 关闭录音UI
					showRecordingUI(false);

					// 提示错误
					new AlertDialog.Builder(parentActivity).setTitle("友情提示").setMessage("启动录音模块时出错了！").setPositiveButton("是", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// 忽略掉本次录音，并删除已生成的语音文件
							stop(true);
							closeUI();
						}
					}).show();
				}
			}
		}.execute();
	}

	/**
	 * 停止正在进行的录音。
	 * @param cancelSend true表示取消发送，否则false（主要用于发生异常时）
	 */
	public String stop(boolean cancelSend)
	{
		// Besides stopping, this hides the recording layout and resets the label using a duration
		// of 0; it returns the file path or null.
		String voiceFullPath = stopImpl(cancelSend);
		showRecordingUI(false);
		refreshDurationToUI(duraionFormatter, tvMsg, 0);
		return voiceFullPath;
	}

	/**
	 * 停止正在进行的录音。
	 * @param cancelSend true表示取消发送，否则false（主要用于发生异常时）
	 * @return 最终录音文件的路径，可能为null
	 */
	private String stopImpl(boolean cancelSend)
	{
		// 停止时间限制的定时器
		stopMaxTimeDelayer();

		String voiceFullPath = null;
		// When the recorder is not recording, nothing is touched and null is returned.
		if(voiceRecorderWrapper.isRecording()){
			// 停止录音
			try {
				voiceFullPath =voiceRecorderWrapper.stop();
				// 真正取消时，删除录制的最终文件
				if (cancelSend)
				{
					try
					{
						// Deletion has its own try block, so a failed delete is logged and the
						// path is still returned; if the recorder's stop throws, the outer catch
						// leaves the path null.
						FileUtils.deleteFile(voiceFullPath);
					}
					catch (Exception e){
						Log.e(TAG, e.getMessage(), e);
					}
				}
			} catch (Exception e){
				Log.e(TAG, "停止录音时出错了：" + e.getMessage() + "(" + voiceFullPath + ")", e);
			}
		}

		return voiceFullPath;
	}
	
	private void showRecordingUI(boolean show)
	{
		if (show)
		{
			layoutOfRecording.setVisibility(View.VISIBLE);
		} else {
			layoutOfRecording.setVisibility(View.GONE);
		}
	}

	/**
	 * 此动声音音量动画的UI刷新。
	 * 
	 * @param viewVolumn 音量显示控件
	 * @param voiceValue 当前音量感度
	 * @see #refreshDurationToUI(SimpleDateFormat, TextView, long)
	 */
	public static void refreshVolumnAnimationToUI(ImageView viewVolumn, double voiceValue)
	{
		// Ranges are exclusive at both ends: 300 selects record_animate_03 and 25000 selects
		// record_animate_14, while a value exactly on a boundary, such as 200, matches no branch
		// and leaves the current image.
		if (voiceValue < 200.0)
		{
			viewVolumn.setImageResource(R.mipmap.record_animate_01);
		}
		else if (voiceValue > 200.0 && voiceValue < 400)
		{
			viewVolumn.setImageResource(R.mipmap.record_animate_03);
		}
		else if (voiceValue > 400.0 && voiceValue < 800)
		{
			viewVolumn.setImageResource(R.mipmap.record_animate_05);
		}
		else if (voiceValue > 800 && voiceValue < 3200)
		{
			viewVolumn.setImageResource(R.mipmap.record_animate_07);
		}
		else if (voiceValue > 3200 && voiceValue < 5000)
		{
			viewVolumn.setImageResource(R.mipmap.record_animate_09);
		}
		else if (voiceValue > 5000 && voiceValue < 10000)
		{
			viewVolumn.setImageResource(R.mipmap.record_animate_11);
		}
		else if (voiceValue > 10000 && voiceValue < 20000)
		{
			viewVolumn.setImageResource(R.mipmap.record_animate_13);
		}
		else if (voiceValue > 20000)
		{
			viewVolumn.setImageResource(R.mipmap.record_animate_14);
		}
	}

	/**
	 * 刷新录音倒计时提示到UI界面上。
	 * 剩余时长不超过5秒时显示倒计时提示，否则显示取消发送的提示。
	 * 
	 * @param theDuraionFormatter 时长格式化器
	 * @param viewDuration 显示提示文字的UI界面
	 * @param duration 当前已录时长
	 * @see #refreshVolumnAnimationToUI(ImageView, double)
	 */
	public static void refreshDurationToUI(SimpleDateFormat theDuraionFormatter, TextView viewDuration, long duration){
		String currentDuration = theDuraionFormatter.format(duration);
		// The remaining seconds are (60000 - duration) / 1000, rounded half up. For example, 56400
		// ms recorded leaves 3600 ms, which rounds to 4 and shows the countdown; 50000 ms leaves
		// 10 and shows the slide-up hint.
		BigDecimal a = new BigDecimal(duration);
		BigDecimal b = new BigDecimal(SendVoiceHelper.MAX_DURATION_FOR_SEND);
		BigDecimal c = b.subtract(a);
		BigDecimal d = new BigDecimal(1000);
		String s = c.divide(d, 0, RoundingMode.HALF_UP).toString();
		Integer integer = Integer.valueOf(s);
		if (integer <= 5) {
			viewDuration.setText("将在" + s + "秒后结束录制");
		} else {
			viewDuration.setText("手指上滑，取消发送");
		}
	}
	
	/**
	 * 如果录制的时间超过最大时长，将延时器取消录音。
	 */
	private void startupMaxTimeDelayer()
	{
		// Any existing delayer is stopped first, so at most one is ever held in delayedHandler.
		stopMaxTimeDelayer();
		
		// 启动延时器，控制语音最大时长（在录音开始时设置这个延时器，完成发送时再取消这个延时器）
		delayedHandler = new DelayedHandler(60000)
		{
			// The 60000 passed to DelayedHandler equals MAX_DURATION_FOR_SEND (1 * 60 * 1000);
			// when it fires, the recording is stopped but the file is kept, so the user can still
			// choose to send it.
			@Override
			protected void fireRun()
			{
				// 录音时间到了，自动停止
				final String voiceContent = SendVoiceWrapper.this.stop(false);
				
				// The path captured when the recording stopped is sent as is; sendVoiceImpl
				// reports onError if that path is null.
				new AlertDialog.Builder(parentActivity).setTitle("友情提示").setMessage("已超过最长录音时间上限60秒，录音已自动停止，需要发送吗？").setPositiveButton("发送",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 关闭界面
								closeUI();
								// 最终执行语音消息的发送
								sendVoiceImpl(voiceContent);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 关闭界面并取消发送
						closeUI();
						// The recording is already stopped, so false is passed and the file stays
						// on disk until the temporary-file purge removes it.
						cancelRecording(false);
					}
				}).show();
			}
		};
	}

	/**
	 * 如果延时器存在，执行取消它的操作。
	 * @see #startupMaxTimeDelayer
	 */
	private void stopMaxTimeDelayer()
	{
		if (delayedHandler != null)
		{
			// Clearing the field after stopping makes a repeated call a no-op.
			delayedHandler.stop();
			delayedHandler = null;
		}
	}															

	/**
	 * Selects the temporary recordings in a directory; with the prefix "temp_", the name
	 * "temp_123.aac" is accepted and "123.aac" is rejected.
	 */
	public static class TempVoiceFilter implements FilenameFilter
	{
		// name格式： SendVoiceHelper.TEMP_VOICE_FILE_NAME_PREFIX + 13位的ms
		private String prefix = null;

		public TempVoiceFilter(String prefix)
		{
			this.prefix = prefix;
		}

		public boolean isTemp(String fname)
		{
			// A null name is rejected.
			return (fname!=null&&fname.startsWith(prefix));
		}

		@Override
		public boolean accept(File dir, String fname)
		{
			return isTemp(fname);
		}
	}
}
