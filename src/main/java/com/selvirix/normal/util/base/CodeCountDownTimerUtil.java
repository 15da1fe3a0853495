/*
 * Runs a one-second-tick countdown and reports remaining seconds and completion to a listener. The
 * timer and listener are static, so all instances share them. Creating a timer through getInstance
 * or the seconds constructor cancels the previous one and replaces the listener. The no-argument
 * constructor leaves the shared state alone.
 */
package com.selvirix.normal.util.base;

import android.os.CountDownTimer;

import com.selvirix.normal.listener.IOnCountDownTimerListener;

/**
 * desc    : 抽取计时器
 */
public class CodeCountDownTimerUtil {
    private static CodeCountDownTimerUtil codeCountDownTimerUtil;
    private static MyCountDownTimer myCountDownTimer;
    private static IOnCountDownTimerListener mListener;

    private int time;

    public static CodeCountDownTimerUtil getInstance(IOnCountDownTimerListener listener) {
        // Each call returns a new object, but control goes through the shared static timer, always
        // set here to 60 seconds.
        codeCountDownTimerUtil = new CodeCountDownTimerUtil();
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        mListener = listener;
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000); //倒计时1分钟 每隔一秒更新一次
        return codeCountDownTimerUtil;
    }

    public CodeCountDownTimerUtil() {
    }

    /**
     * 按指定秒数创建计时器
     */
    public CodeCountDownTimerUtil(int time, IOnCountDownTimerListener listener) {
        this.time = time;
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        mListener = listener;
        // The multiplication uses a long, so a large seconds value does not overflow int.
        myCountDownTimer = new MyCountDownTimer(time * 1000L, 1000); //倒计时time秒 每隔一秒更新一次
    }

    /**
     * 取消计时器
     */
    public void cancelCodeTimer() {
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }

    /**
     * 开始计时器
     */
    public void startCodeTimer() {
        if (myCountDownTimer != null) {
            // CountDownTimer.start restarts from the full duration, even after a cancel.
            myCountDownTimer.start();
        }
    }

    //内部类-重写计时器方法
    private static class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Reports whole seconds: 59500ms remaining becomes 59.
            mListener.onTick(l / 1000); //剩余时间
        }

        @Override
        public void onFinish() {
            mListener.onFinish();
        }
    }
}
