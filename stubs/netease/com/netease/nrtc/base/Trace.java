// Stand-in for a NetEase SDK type that can't be had (the engine's log facade; writes to android.util.Log).
package com.netease.nrtc.base;

import android.util.Log;

public final class Trace {
    public static void i(String tag, long session, String msg) { Log.i(tag, "[" + session + "] " + msg); }
    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void d(String tag, long session, String msg) { Log.d(tag, "[" + session + "] " + msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
    public static void e(String tag, long session, String msg) { Log.e(tag, "[" + session + "] " + msg); }
    public static void info(String tag, String msg) { Log.i(tag, msg); }
    public static void warn(String tag, String msg) { Log.w(tag, msg); }
    public static void error(String tag, String msg) { Log.e(tag, msg); }
}
