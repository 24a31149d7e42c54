// Stand-in for a NetEase SDK type that can't be had (server-switched engine features; none is switched on here).
package com.netease.nrtc.utility;

public final class FeatureGate {
    public static boolean isEnabled(long feature) {
        return false;
    }
}
