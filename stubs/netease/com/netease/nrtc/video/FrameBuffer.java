// Stand-in for a NetEase SDK type that can't be had (the engine's jitter buffer; here a bounded FIFO that pushes out its oldest frame).
package com.netease.nrtc.video;

import java.util.ArrayDeque;

public final class FrameBuffer {
    private static final int CAPACITY = 30;
    public int mode;
    private final ArrayDeque<VideoFrame> frames = new ArrayDeque<>();
    private final ArrayDeque<VideoFrame> dropped = new ArrayDeque<>();

    public interface Listener {
        void onDelay(long delay);
    }

    public FrameBuffer(long session, Listener listener) {
    }

    public synchronized void put(VideoFrame frame) {
        if (frames.size() >= CAPACITY) {
            dropped.add(frames.poll());
        }
        frames.add(frame);
    }

    public synchronized VideoFrame poll() {
        return frames.poll();
    }

    public VideoFrame take() {
        return poll();
    }

    public synchronized boolean hasDropped() {
        return !dropped.isEmpty();
    }

    public synchronized VideoFrame takeDropped() {
        return dropped.poll();
    }

    public synchronized void reset() {
        dropped.addAll(frames);
        frames.clear();
    }
}
