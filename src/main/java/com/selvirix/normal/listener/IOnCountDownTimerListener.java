/*
 * Countdown callback: onTick gets the remaining milliseconds, and onFinish marks the end.
 */
package com.selvirix.normal.listener;

public interface IOnCountDownTimerListener {

    void onTick(long millisUntilFinished);

    void onFinish();
}
