// Stand-in for a NetEase SDK type that can't be had (the native media engine; not rebuilt: it keeps the settings it is given and never connects).
package com.netease.nrtc.engine.impl;

import android.content.Context;

import com.netease.nrtc.engine.rawapi.EngineCallback;
import com.netease.nrtc.engine.rawapi.NetworkConfig;
import com.netease.nrtc.engine.rawapi.RawEngine;
import com.netease.nrtc.engine.rawapi.RawParameters;
import com.netease.nrtc.video.render.SessionRenderer;

import java.util.HashSet;
import java.util.Set;

public class RawEngineImpl extends RawEngine {
    private final Set<Long> muted = new HashSet<>();
    private boolean speakerOn;
    private RawParameters parameters;

    /**
     * The context, callback and app key are not kept, so this class never calls back. Every
     * statistic and state getter here answers a fixed 0, false or -1. Only the mute set, the
     * speaker flag and the parameters listener are stored and read back. The NetEase engine, in
     * contrast, runs a real call.
     */
    public RawEngineImpl(Context context, EngineCallback callback, String appKey) {
    }

    @Override public int getState() { return 0; }
    @Override public int setMode(int mode) { return 0; }
    @Override public int setUserId(long userId) { return 0; }
    @Override public int setMuted(long userId, boolean mute) { if (mute) muted.add(userId); else muted.remove(userId); return 0; }
    @Override public int setConfig(NetworkConfig config) { return 0; }
    @Override public int setRenderer(SessionRenderer renderer, int scaleType, boolean mirror) { return 0; }
    @Override public int setRemoteRenderer(SessionRenderer renderer, long userId, int scaleType, boolean mirror) { return 0; }
    @Override public int startRecord(String path, boolean recordAudio, boolean recordVideo, int mode, float scale) { return -1; }
    @Override public int setSpeakerOn(boolean on) { speakerOn = on; return 0; }
    @Override public RawParameters setListener(RawParameters rawParameters) { RawParameters old = parameters; parameters = rawParameters; return old; }
    @Override public int getRole() { return 0; }
    @Override public int setMicOn(boolean on) { return 0; }
    @Override public boolean isPeerOnline(long userId) { return false; }
    @Override public int setRemoteMuted(long userId, boolean mute) { return setMuted(userId, mute); }
    @Override public void removeListener(RawParameters rawParameters) { if (parameters == rawParameters) parameters = null; }
    @Override public int getSampleRate() { return 0; }
    @Override public int setCameraOn(boolean on) { return 0; }
    @Override public int getPeerVolume(long userId) { return 0; }
    @Override public int getFrameCount() { return 0; }
    @Override public int getLatency(long userId) { return 0; }
    @Override public boolean isRunning() { return false; }
    @Override public int getCpuLoad() { return 0; }
    @Override public int getBitrate() { return 0; }
    @Override public boolean isMuted(long userId) { return muted.contains(userId); }
    @Override public int getFps() { return 0; }
    @Override public int getWidth() { return 0; }
    @Override public boolean isConnected() { return false; }
    @Override public int getHeight() { return 0; }
    @Override public int getPacketLoss() { return 0; }
    @Override public int getRttAvg() { return 0; }
    @Override public int getJitter() { return 0; }
    @Override public int getErrorCount() { return 0; }
    @Override public boolean isRecording() { return false; }
    @Override public boolean isSpeakerOn() { return speakerOn; }
}
