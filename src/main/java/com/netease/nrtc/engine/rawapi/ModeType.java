/*
 * Integer constants selecting an engine mode: normal, live or playback, numbered from zero.
 */
package com.netease.nrtc.engine.rawapi;

public interface ModeType
{
    public static final int MODE_NORMAL = 0;
    public static final int MODE_LIVE = 1;
    public static final int MODE_PLAYBACK = 2;
}
