// Stand-in for a NetEase SDK type that can't be had (the engine's audio settings).
package com.netease.nrtc.utility;

public final class AudioConfig {
    private static final AudioConfig INSTANCE = new AudioConfig();
    public boolean customCodecEnabled;
    public String codecName;

    public static AudioConfig getInstance() {
        return INSTANCE;
    }
}
