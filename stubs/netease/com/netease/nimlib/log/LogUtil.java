// Stand-in for a NetEase SDK type that can't be had (the IM SDK's log; writes to android.util.Log).
package com.netease.nimlib.log;

import android.util.Log;

public final class LogUtil {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
