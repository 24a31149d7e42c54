// Stand-in for a NetEase SDK type that can't be had (looks for a hardware H.264 decoder on the device).
package com.netease.nrtc.video.codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.netease.nrtc.video.common.HwCodecConfig;

public final class CodecSupport {
    private static Boolean found;

    public static void probeHwDecoder() {
        boolean hw = false;
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder() || info.getName().startsWith("OMX.google.") || info.getName().startsWith("c2.android.")) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                hw |= type.equalsIgnoreCase("video/avc");
            }
        }
        found = hw;
    }

    public static boolean hasHwDecoder() {
        if (found == null) {
            probeHwDecoder();
        }
        return found && HwCodecConfig.hwDecoderAllowed;
    }
}
