// Stand-in for a NetEase SDK type that can't be had (Android version check).
package com.netease.nrtc.utility.compat;

import android.os.Build;

public final class VersionCheck {
    public static boolean isAtLeast(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }
}
