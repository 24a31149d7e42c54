package com.netease.nrtc.engine.rawapi;

/**
 * 功能模式的状态码
 */
public interface ModeValues {
    // 无
    int MODE_NONE = 0;
    // 第一个模式
    int MODE_FIRST = 1;
    // 第二个模式
    int MODE_SECOND = 2;
}
