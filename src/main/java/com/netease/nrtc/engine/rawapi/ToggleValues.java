package com.netease.nrtc.engine.rawapi;

/**
 * 功能开关值对应的状态码
 */
public interface ToggleValues {
    // 关
    int OFF = 0;
    // 开
    int ON = 1;
}
