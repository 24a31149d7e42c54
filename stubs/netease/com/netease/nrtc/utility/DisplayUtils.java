// Stand-in for a NetEase SDK type that can't be had (display helpers of the video engine).
package com.netease.nrtc.utility;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

import com.netease.nrtc.video.gl.GlCommon;

public final class DisplayUtils {
    /** 0 = fit, 1 = fill, 2 = balanced; anything else fits. */
    public static GlCommon.ScalingType getScalingType(int type) {
        GlCommon.ScalingType[] types = GlCommon.ScalingType.values();
        return type >= 0 && type < types.length ? types[type] : GlCommon.ScalingType.SCALE_ASPECT_FIT;
    }

    /** The display's rotation in degrees. */
    public static int getDisplayRotation(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (wm == null ? Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
