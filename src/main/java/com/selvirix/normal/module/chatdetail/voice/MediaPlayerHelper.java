/*
 * Plays a raw sound resource through one shared helper that keeps at most one MediaPlayer. Every
 * play releases the previous player before creating the next, and the player is released again
 * when the sound completes or when any step throws.
 */
package com.selvirix.normal.module.chatdetail.voice;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays short bundled prompt sounds (res/raw). One sound at a time: a new play stops the last one.
 */
public class MediaPlayerHelper {
    private final static String TAG = "MediaPlayerHelper";

    private static MediaPlayerHelper instance;

    private Context mContext;
    private MediaPlayer mPlayer;

    private MediaPlayerHelper(Context context) {
        // Keeps the application context, so the process-wide instance holds no reference to the
        // Activity passed in.
        mContext = context.getApplicationContext();
    }

    public static synchronized MediaPlayerHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MediaPlayerHelper(context);
        }
        return instance;
    }

    public void play(int rawResId) {
        // Releasing first stops any sound still playing, so a new play cuts the last one off.
        release();
        try {
            mPlayer = MediaPlayer.create(mContext, rawResId);
            // MediaPlayer.create returns null when it cannot make a player for the resource; the
            // call then ends silently with mPlayer null.
            if (mPlayer == null) {
                return;
            }
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Frees the player as soon as the sound ends instead of holding it until the
                    // next play.
                    release();
                }
            });
            mPlayer.start();
        } catch (Exception e) {
            Log.e(TAG, "播放提示音出错了：" + e.getMessage(), e);
            // On failure the half-built player is released, so mPlayer is null again.
            release();
        }
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
