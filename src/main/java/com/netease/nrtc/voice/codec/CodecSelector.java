/*
 * Chooses an integer audio codec setting: a codec name from the audio configuration maps to a
 * fixed value (g711 to 2, opus to 4, ilbc to 5). Without such a name, the CPU level and the
 * quality flag pick the value.
 */
package com.netease.nrtc.voice.codec;

import android.text.TextUtils;

import com.netease.nrtc.utility.AudioConfig;
import com.netease.nrtc.utility.CpuUtils;

public final class CodecSelector {
    public static int selectCodec(boolean highQuality) {
        AudioConfig audio = AudioConfig.getInstance();
        boolean set = audio.customCodecEnabled && !TextUtils.isEmpty(audio.codecName);
        // a codec named in the configuration takes precedence
        if (set) {
            String codec = AudioConfig.getInstance().codecName;
            switch (codec) {
                case "g711":
                    return 2;
                case "opus":
                    return 4;
                case "ilbc":
                    return 5;
            }
            // An unrecognised configured name gives -1 rather than falling back to the CPU-based
            // choice.
            return -1;
        }

        if (highQuality) {
            // Level 1 gives 2, levels 2 and 3 give 5, and any other level gives 4.
            switch (CpuUtils.getCpuLevel()) {
                case 0x1:
                    return 2;
                case 0x2:
                case 0x3:
                    return 5;
                default:
                    return 4;
            }
        } else {
            // Level 1 gives 25, level 2 gives 52 and any other level gives 452.
            switch (CpuUtils.getCpuLevel()) {
                case 0x1:
                    return Integer.parseInt("25");
                case 0x2:
                    return Integer.parseInt("52");
                default:
                    return Integer.parseInt("452");
            }
        }
    }
}
