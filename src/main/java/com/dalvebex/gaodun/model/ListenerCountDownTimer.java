/*
 * Countdown that passes the remaining milliseconds to onIdSelected on each tick and calls onRetry
 * when time runs out. For example, a 60000 ms timer with a 1000 ms interval reports values that
 * fall by about 1000 each tick, then calls onRetry.
 */
package com.dalvebex.gaodun.model;

import android.os.CountDownTimer;

import com.dalvebex.gaodun.listener.IdRetryCallback;

public class ListenerCountDownTimer extends CountDownTimer {

    private IdRetryCallback listener;

    public ListenerCountDownTimer(long millisInFuture, long countDownInterval, IdRetryCallback listener) {
        super(millisInFuture, countDownInterval);
        this.listener =  listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        listener.onIdSelected(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        listener.onRetry();
    }
}
