/*
 * Passes a single integer position to its owner through one method.
 */
package com.dalvebex.gaodun.listener;

/**
 * 位置切换回调
 */
public interface PositionCallback {

    void onPositionChanged(int position);
}
