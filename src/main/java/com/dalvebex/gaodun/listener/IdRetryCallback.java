/*
 * Passes a chosen long id, or a retry request, back to its owner.
 */
package com.dalvebex.gaodun.listener;

/**
 * 倒计时回调：每次计时传回剩余毫秒数，结束时可重试
 */
public interface IdRetryCallback {

    void onIdSelected(long id);

    void onRetry();
}
