// Stand-in for a NetEase SDK type that can't be had (the engine's video settings).
package com.netease.nrtc.utility;

public final class RtcConfig {
    private static final RtcConfig INSTANCE = new RtcConfig();
    public boolean forceCodec;
    public String codecName;

    public static RtcConfig getInstance() {
        return INSTANCE;
    }
}
