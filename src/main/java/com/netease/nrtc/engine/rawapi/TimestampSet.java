/*
 * Plain holder of three public long timestamps for media frames.
 */
package com.netease.nrtc.engine.rawapi;

/**
 * 时间戳合集
 */
public class TimestampSet {
    public long firstTime;
    public long secondTime;
    public long thirdTime;
}
