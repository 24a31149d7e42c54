// Stand-in for a NetEase SDK type that can't be had (video renderer bound to a session).
package com.netease.nrtc.video.render;

public interface SessionRenderer {
    boolean isAttached();

    long getAttachedSession();

    boolean attachToSession(long session);

    boolean isExternal();

    boolean init();

    void release();
}
