// Stand-in for a NetEase SDK type that can't be had (the SurfaceView renderer; not rebuilt: it binds to a session and draws nothing).
package com.netease.nrtc.video.render;

import android.content.Context;
import android.view.SurfaceView;

import com.netease.nrtc.video.gl.EglCore;
import com.netease.nrtc.video.gl.GlCommon;

public class SurfaceViewRender extends SurfaceView implements SessionRenderer {
    private long session;
    private boolean attached;

    public SurfaceViewRender(Context context) {
        super(context);
    }

    @Override public boolean isAttached() { return attached; }
    @Override public long getAttachedSession() { return session; }
    @Override public boolean attachToSession(long session) { this.session = session; attached = true; return true; }
    @Override public boolean isExternal() { return false; }
    @Override public boolean init() { return true; }
    @Override public void release() { attached = false; }

    public void init(EglCore.EglConfig config, VideoSessionListener listener) {
    }

    public void setMirror(boolean mirror) {
    }

    public void setScalingType(GlCommon.ScalingType type) {
    }
}
