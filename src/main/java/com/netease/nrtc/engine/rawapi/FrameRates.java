/*
 * Frame-rate values accepted by the VIDEO_FRAME_RATE parameter key.
 */
package com.netease.nrtc.engine.rawapi;

/**
 * 支持的视频帧率状态码
 */
public interface FrameRates {
    int FPS_5 = 5;
    int FPS_10 = 10;
    int FPS_15 = 15;
    int FPS_20 = 20;
    int FPS_25 = 25;
}
