// Stand-in for a NetEase SDK type that can't be had (JNI front of the native video engine, which is not rebuilt).
package com.netease.nrtc.video;

import com.netease.nrtc.video.gl.EglCore;

public final class VideoNative {
    public long nativeHandle;

    public native void create(long session);

    public native boolean setSession(long session);

    public native void setFrameSink(NativeFrameSink sink);

    public native void setRenderer(long rendererHandle);

    public native int registerReceiveCodec(long handle, int codec, int width, int height);

    public native void setVideoHwAcceleration(long handle, EglCore.EglConfig config);

    public native int onRemoteFrameRending(long handle, byte[] buffer, int size, boolean keyFrame, int width, int height, int rotation, long timestamp);

    public native void requestKeyFrame();

    public native void release();
}
