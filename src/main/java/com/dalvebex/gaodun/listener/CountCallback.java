/*
 * Passes a single integer count to its owner through one method.
 */
package com.dalvebex.gaodun.listener;

/**
 * 选择/发送回调，参数为被点击按钮的 id
 */
public interface CountCallback {

    void onCountChanged(int count);
}
