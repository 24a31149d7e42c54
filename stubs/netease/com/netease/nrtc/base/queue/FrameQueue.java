// Stand-in for a NetEase SDK type that can't be had (the pool that hands out and takes back received frames).
package com.netease.nrtc.base.queue;

public interface FrameQueue<T> {
    /** A frame able to hold size bytes. */
    T obtain(int size);

    void release(T frame);
}
