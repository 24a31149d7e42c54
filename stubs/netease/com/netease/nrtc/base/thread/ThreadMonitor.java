// Stand-in for a NetEase SDK type that can't be had (records the thread a worker runs on).
package com.netease.nrtc.base.thread;

public final class ThreadMonitor {
    public volatile Thread thread;

    public void bind() {
        thread = Thread.currentThread();
    }
}
