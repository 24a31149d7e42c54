/*
 * Log verbosity levels as ascending integers, from none at 0 through error, warn and info at 3.
 */
package com.netease.nrtc.engine.rawapi;

public interface LogLevel
{
    public static final int LEVEL_NONE = 0;
    public static final int LEVEL_ERROR = 1;
    public static final int LEVEL_WARN = 2;
    public static final int LEVEL_INFO = 3;
}
