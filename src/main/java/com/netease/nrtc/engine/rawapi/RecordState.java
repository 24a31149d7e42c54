/*
 * Recording states as integers: stopped, started, paused and error, numbered from zero.
 */
package com.netease.nrtc.engine.rawapi;

public interface RecordState
{
    public static final int RECORD_STOPPED = 0;
    public static final int RECORD_STARTED = 1;
    public static final int RECORD_PAUSED = 2;
    public static final int RECORD_ERROR = 3;
}
