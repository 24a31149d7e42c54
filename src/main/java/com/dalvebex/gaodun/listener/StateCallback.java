package com.dalvebex.gaodun.listener;

/**
 * 页面状态回调（标记接口）
 */
public interface StateCallback {
}
