// Stand-in for a NetEase SDK type that can't be had (a pooled received frame: the parsed frame plus receive state; buffer is its data array, size the slot's capacity).
package com.netease.nrtc.video;

public class VideoFrame extends EncodedVideoFrame {
    public final byte[] buffer;
    public int size;
    public long receiveTime;
    public boolean keyFrame;

    public VideoFrame(int capacity) {
        super(capacity);
        buffer = data;
        size = capacity;
    }
}
