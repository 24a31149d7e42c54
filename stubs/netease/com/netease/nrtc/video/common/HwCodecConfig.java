// Stand-in for a NetEase SDK type that can't be had (hardware-decoding switches; codec 4 is the hardware decoder).
package com.netease.nrtc.video.common;

import java.util.concurrent.atomic.AtomicBoolean;

public final class HwCodecConfig {
    public static final AtomicBoolean hwDecoderPreferred = new AtomicBoolean(false);
    public static volatile boolean hwDecoderAllowed = true;

    public static void setHwDecoderAllowed(boolean allowed) {
        hwDecoderAllowed = allowed;
    }

    public static boolean isHardware(int codec) {
        return codec == 4;
    }
}
