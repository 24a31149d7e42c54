package com.netease.nrtc.engine.rawapi;

/**
 * 视频帧的时间戳
 */
public class VideoTimestamps extends TimestampSet {

}
