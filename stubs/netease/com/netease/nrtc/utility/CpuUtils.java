// Stand-in for a NetEase SDK type that can't be had (the engine's CPU rating: 1 = weakest, up to 10, here from the core count).
package com.netease.nrtc.utility;

public final class CpuUtils {
    private static int level;

    public static int getCpuLevel() {
        if (level == 0) {
            level = Math.max(1, Math.min(10, Runtime.getRuntime().availableProcessors()));
        }
        return level;
    }
}
