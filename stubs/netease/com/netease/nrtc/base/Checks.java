// Stand-in for a NetEase SDK type that can't be had (argument checks of the media engine).
package com.netease.nrtc.base;

public final class Checks {
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
