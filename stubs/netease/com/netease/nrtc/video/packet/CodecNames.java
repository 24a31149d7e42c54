// Stand-in for a NetEase SDK type that can't be had (codec name to decoder type: 4 = hardware, 1 = software).
package com.netease.nrtc.video.packet;

import com.netease.nrtc.engine.rawapi.RawParameters;

public final class CodecNames {
    public static int toCodecType(String name) {
        return RawParameters.MEDIA_CODEC_HARDWARE.equals(name) ? 4 : 1;
    }
}
