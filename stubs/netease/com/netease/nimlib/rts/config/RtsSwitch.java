// Stand-in for a NetEase SDK type that can't be had (the RTS on/off switch; on here).
package com.netease.nimlib.rts.config;

public final class RtsSwitch {
    public static boolean isEnabled() {
        return true;
    }
}
