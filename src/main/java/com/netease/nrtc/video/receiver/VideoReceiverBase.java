/*
 * Declares the operations of a receiver for one remote video stream: feeding packets, switching
 * receiving and rendering, binding a session and renderer, orientation and rotation settings,
 * codec refresh, key frame requests and disposal.
 */
package com.netease.nrtc.video.receiver;

import com.netease.nrtc.video.render.SessionRenderer;

public abstract class VideoReceiverBase {
    public abstract void setProtocolVersion(int packetVersion);

    /**
     * Takes one raw packet with its sequence number; how it is unpacked depends on
     * setProtocolVersion.
     */
    public abstract void onFrameReceived(int concideCsrc, byte[] packet, int sn);

    public abstract void enableReceiving(boolean on);

    public abstract boolean isReceiving();

    public abstract boolean setSession(long session);

    public abstract boolean setupRenderer(SessionRenderer renderer, boolean mirror, int scaling);

    public abstract void setFormat(int format);

    public abstract void enableRendering(boolean on);

    public abstract void dispose();

    public abstract void setDeviceOrientation(int orientation);

    public abstract void setAutoRotate(boolean auto);

    public abstract boolean requestKeyFrame();

    public abstract void refreshCodec();

    public abstract boolean isHardwareDecoding();
}
