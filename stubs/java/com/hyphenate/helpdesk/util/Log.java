/*
 * Stand-in for the Easemob/Hyphenate helpdesk SDK's Log (host service, not served; see stubs/ in the
 * README): hands on to android.util.Log.
 */
package com.hyphenate.helpdesk.util;

public class Log {
    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
