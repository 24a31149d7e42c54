// Stand-in for a NetEase SDK type that can't be had (receiver events handed to the engine).
package com.netease.nrtc.video.common;

public interface VideoEventListener {
    void onVideoDelay(long delay);

    void onSessionEvent(long session, boolean mute, String reason);

    void onFirstFrameArrived(long session);

    void onFirstFrameRendered(long session, int rotation);

    void onVideoReady(long session);

    void onVideoSizeChanged(long session, int width, int height, int rotation);
}
