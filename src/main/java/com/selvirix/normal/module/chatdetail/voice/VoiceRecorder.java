package com.selvirix.normal.module.chatdetail.voice;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Records the microphone to an AAC file. While recording, the volume and the elapsed time are
 * reported every 100 ms on the main thread through volumnCaptured and durationChanged.
 */
public class VoiceRecorder {
    private final static long REFRESH_INTERVAL = 100;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private MediaRecorder mRecorder;
    private String mPath;
    private volatile boolean mRecording = false;
    private long mStartTime = 0;
    private long mDuration = 0;

    private final Runnable mRefresher = new Runnable() {
        @Override
        public void run() {
            if (!mRecording) {
                return;
            }
            mDuration = System.currentTimeMillis() - mStartTime;
            int amplitude = 0;
            try {
                amplitude = mRecorder.getMaxAmplitude();
            } catch (Exception e) {
                // recorder already released
            }
            volumnCaptured(amplitude);
            durationChanged(mDuration);
            mHandler.postDelayed(this, REFRESH_INTERVAL);
        }
    };

    public VoiceRecorder(Activity activity) {
    }

    /**
     * Starts recording into fullPath (its folder is created when missing). May run off the main
     * thread.
     */
    public synchronized void start(String fullPath) throws Exception {
        File parent = new File(fullPath).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(fullPath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            throw e;
        }
        mRecorder = recorder;
        mPath = fullPath;
        mStartTime = System.currentTimeMillis();
        mDuration = 0;
        mRecording = true;
        mHandler.post(mRefresher);
    }

    /**
     * Stops recording and returns the file path. The duration stays readable through getDuration.
     */
    public synchronized String stop() {
        mHandler.removeCallbacks(mRefresher);
        if (!mRecording) {
            return mPath;
        }
        mRecording = false;
        mDuration = System.currentTimeMillis() - mStartTime;
        MediaRecorder recorder = mRecorder;
        mRecorder = null;
        try {
            recorder.stop();
        } finally {
            recorder.release();
        }
        return mPath;
    }

    public boolean isRecording() {
        return mRecording;
    }

    public void resetDuration() {
        mDuration = 0;
    }

    public long getDuration() {
        return mDuration;
    }

    /** Called on the main thread with the peak amplitude since the last call. */
    protected void volumnCaptured(double amplitude) {
    }

    /** Called on the main thread with the milliseconds recorded so far. */
    protected void durationChanged(long duration) {
    }
}
