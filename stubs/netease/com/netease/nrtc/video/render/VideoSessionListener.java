// Stand-in for a NetEase SDK type that can't be had (renderer events of a session).
package com.netease.nrtc.video.render;

public interface VideoSessionListener {
    void onFirstFrame(int rotation);

    void notifyVideoSize(int width, int height, int rotation);
}
