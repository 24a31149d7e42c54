package com.netease.nrtc.engine.rawapi;

/**
 * 引擎的状态码
 */
public interface StatusCodes {
    // 空闲
    int STATE_IDLE = 0;
    // 正常
    int STATE_ACTIVE = 1;
    // 暂停
    int STATE_PAUSED = 2;
    // 结束
    int STATE_STOPPED = 3;

    // 错误
    int STATE_ERROR = 101;
    // 失败
    int STATE_FAILED = 201;
}
