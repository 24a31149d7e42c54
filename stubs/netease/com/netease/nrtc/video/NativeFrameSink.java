// Stand-in for a NetEase SDK type that can't be had (JNI front where the native decoder reports session events).
package com.netease.nrtc.video;

import android.content.Context;

public final class NativeFrameSink {
    public interface FrameSinkListener {
        void onSessionEvent(long session, boolean mute, String reason);

        void onVideoReady();
    }

    public NativeFrameSink(Context context, long session, FrameSinkListener listener) {
    }
}
