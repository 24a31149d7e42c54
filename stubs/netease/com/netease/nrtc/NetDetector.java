// Stand-in for a NetEase SDK type that can't be had (the engine's network prober; probing is not rebuilt, no task runs).
package com.netease.nrtc;

import android.content.Context;

import com.netease.nrtc.engine.rawapi.ResultCallback;

import java.util.Set;

public final class NetDetector {
    private static final NetDetector INSTANCE = new NetDetector();

    public static NetDetector getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String tag, String appKey) {
    }

    public String detect(String host, ResultCallback callback) {
        return null;
    }

    public void startDetect(Set<String> ips, Set<String> proxies, Set<Integer> ports, int count, ResultCallback callback) {
    }

    public void startPing(Set<String> ips, int count, int timeout, ResultCallback callback) {
    }

    public void stopDetect(String taskId) {
    }
}
