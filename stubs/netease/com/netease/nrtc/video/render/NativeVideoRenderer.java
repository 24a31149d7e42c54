// Stand-in for a NetEase SDK type that can't be had (JNI front of the native renderer, which is not rebuilt).
package com.netease.nrtc.video.render;

public final class NativeVideoRenderer {
    public final long handle;

    public NativeVideoRenderer(SessionRenderer renderer) {
        handle = nativeCreate(renderer);
    }

    private static native long nativeCreate(SessionRenderer renderer);

    private static native void nativeRelease(long handle);

    public void release() {
        nativeRelease(handle);
    }
}
