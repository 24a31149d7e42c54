/*
 * Declares the contract of a remote video view. It covers lifecycle (start, stop, dispose),
 * switching receiving and rendering, binding a session and renderer, and display settings such as
 * surface, viewport, mirroring, scaling and rotation. It also covers buffering through flush,
 * buffer delay and getDelay, and reports state and statistics. The declared methods carry no
 * behaviour of their own.
 */
package com.netease.nrtc.video.receiver;

import android.view.SurfaceView;

import com.netease.nrtc.video.common.VideoStats;
import com.netease.nrtc.video.render.SessionRenderer;

public abstract class VideoViewBase {
    public abstract void start();

    public abstract void setProtocolVersion(int packetVersion);

    public abstract void setSurfaceView(SurfaceView surface);

    public abstract void enableRendering(boolean on);

    /**
     * Takes a rotate flag with width, height and rotation together, so all viewport settings
     * change in one call.
     */
    public abstract void setViewport(boolean rotate, int width, int height, int rotation);

    public abstract boolean setSession(long session);

    public abstract boolean setupRenderer(SessionRenderer renderer, boolean mirror, int scaling);

    public abstract void notifyVideoSize(int width, int height, int rotation);

    public abstract void refreshCodec();

    public abstract void setAutoRotate(boolean auto);

    public abstract void setFormat(int format);

    public abstract void setRemoteSsrc(long ssrc);

    public abstract boolean isRunning();

    public abstract void enableReceiving(boolean on);

    public abstract void setDeviceOrientation(int orientation);

    public abstract void dispose();

    public abstract void setMirror(boolean mirrored);

    public abstract void setScalingType(int scalingType);

    public abstract void stop();

    public abstract void setRotation(int rotation);

    public abstract void flush();

    public abstract void setBufferDelay(int delay);

    public abstract int getDelay();

    public abstract boolean isRendering();

    public abstract boolean isReceiving();

    /**
     * Render and decode statistics are reported separately, each as its own VideoStats object.
     */
    public abstract VideoStats getRenderStats();

    public abstract VideoStats getDecodeStats();

    public abstract boolean isDecoding();

    public abstract boolean isSmoothing();
}
