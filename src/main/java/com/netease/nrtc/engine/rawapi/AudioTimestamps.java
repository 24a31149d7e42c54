package com.netease.nrtc.engine.rawapi;

/**
 * 音频帧的时间戳
 */
public class AudioTimestamps extends TimestampSet {

}
