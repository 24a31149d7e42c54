// Stand-in for a NetEase SDK type that can't be had (an encoded video frame as a packet header describes it).
package com.netease.nrtc.video;

public class EncodedVideoFrame {
    public byte[] data;
    public int dataLength;
    public long timestamp;
    public short width;
    public short height;
    public byte frameType;
    public byte codecType;
    public byte profile;
    public int rotation;
    public int sequence;

    public EncodedVideoFrame(int capacity) {
        data = new byte[capacity];
    }
}
