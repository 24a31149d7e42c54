/*
 * Public entry point of the raw engine API: a static factory that returns the RawEngineImpl
 * implementation, static getters returning fixed build-information constants, static
 * network-detection helpers, and the abstract instance operations the implementation provides.
 * Three of the detection helpers pass their context and appKey to the NetDetector singleton's init
 * with the same "nrtc_detect" tag before each request, then hand the request and callback to that
 * singleton. Instance setters return int results, and per-user operations take the same long
 * userId that EngineCallback reports.
 */
package com.netease.nrtc.engine.rawapi;

import android.content.Context;

import com.netease.nrtc.NetDetector;
import com.netease.nrtc.base.NetworkUtils;
import com.netease.nrtc.engine.impl.RawEngineImpl;
import com.netease.nrtc.video.render.SessionRenderer;

import java.util.List;
import java.util.Set;

public abstract class RawEngine
{
    /**
     * Each call builds a new RawEngineImpl; nothing here caches or shares instances.
     */
    public static RawEngine create(final Context context, final EngineCallback engineCallback, final String appKey) {
        return new RawEngineImpl(context, engineCallback, appKey);
    }
    
    /**
     * These build getters return string and number constants compiled into the class, so they
     * describe the library build rather than anything about the running device.
     */
    public static String getVersion() {
        return "3.0.0";
    }
    
    public static int getBuildNumber() {
        return 1081;
    }
    
    public static String getBuildType() {
        return "release";
    }
    
    public static String getBuildTime() {
        return "Wed Apr 26 20:06:04 2017";
    }
    
    public static String getCommitId() {
        return "3b71fb5";
    }
    
    public static String getBuildUser() {
        return "builder@buildhost.example";
    }
    
    public static String getBuildTag() {
        return "release/3.0.0.1081";
    }
    
    public static String getChannel() {
        return "rel";
    }
    
    /**
     * Delegates directly to NetworkUtils with no extra processing.
     */
    public static List<String> listNetworks(final Context context) {
        return NetworkUtils.listNetworks(context);
    }
    
    /**
     * Initializes the shared detector with this call's appKey, then returns whatever string
     * NetDetector.detect gives for host; the result is reported through callback.
     */
    public static String detectRoute(final Context context, final String host, final String appKey, final ResultCallback callback) {
        NetDetector.getInstance().init(context, "nrtc_detect", appKey);
        return NetDetector.getInstance().detect(host, callback);
    }
    
    /**
     * The ip, proxy and port sets and the count go straight to NetDetector.startDetect, with
     * results reported through callback.onResult.
     */
    public static void startDetect(final Context context, final String appKey, final ResultCallback callback, final Set<String> ips, final Set<String> proxies, final Set<Integer> ports, final int count) {
        NetDetector.getInstance().init(context, "nrtc_detect", appKey);
        NetDetector.getInstance().startDetect(ips, proxies, ports, count, callback);
    }
    
    /**
     * Same init-then-delegate pattern as startDetect, passing count and timeout to
     * NetDetector.startPing.
     */
    public static void startPing(final Context context, final String appKey, final ResultCallback callback, final Set<String> ips, final int count, final int timeout) {
        NetDetector.getInstance().init(context, "nrtc_detect", appKey);
        NetDetector.getInstance().startPing(ips, count, timeout, callback);
    }
    
    /**
     * Unlike the other detection helpers, this does not call init before delegating to the
     * singleton.
     */
    public static void stopDetect(final String taskId) {
        NetDetector.getInstance().stopDetect(taskId);
    }
    
    public abstract int getState();
    
    public abstract int setMode(final int mode);
    
    public abstract int setUserId(final long userId);
    
    public abstract int setMuted(final long userId, final boolean muted);
    
    public abstract int setConfig(final NetworkConfig config);
    
    /**
     * The local renderer takes only scaleType and mirror; setRemoteRenderer below adds the userId
     * of the peer whose video it shows.
     */
    public abstract int setRenderer(final SessionRenderer renderer, final int scaleType, final boolean mirror);
    
    public abstract int setRemoteRenderer(final SessionRenderer renderer, final long userId, final int scaleType, final boolean mirror);
    
    /**
     * The two booleans choose whether audio and video are recorded, alongside a mode and a float
     * scale.
     */
    public abstract int startRecord(final String path, final boolean recordAudio, final boolean recordVideo, final int mode, final float scale);
    
    public abstract int setSpeakerOn(final boolean on);
    
    public abstract RawParameters setListener(final RawParameters rawParameters);
    
    public abstract int getRole();
    
    public abstract int setMicOn(final boolean on);
    
    public abstract boolean isPeerOnline(final long userId);
    
    public abstract int setRemoteMuted(final long userId, final boolean muted);
    
    public abstract void removeListener(final RawParameters rawParameters);
    
    public abstract int getSampleRate();
    
    public abstract int setCameraOn(final boolean on);
    
    public abstract int getPeerVolume(final long userId);
    
    public abstract int getFrameCount();
    
    public abstract int getLatency(final long userId);
    
    public abstract boolean isRunning();
    
    public abstract int getCpuLoad();
    
    public abstract int getBitrate();
    
    public abstract boolean isMuted(final long userId);
    
    public abstract int getFps();
    
    public abstract int getWidth();
    
    public abstract boolean isConnected();
    
    public abstract int getHeight();
    
    public abstract int getPacketLoss();
    
    public abstract int getRttAvg();
    
    public abstract int getJitter();
    
    public abstract int getErrorCount();
    
    public abstract boolean isRecording();
    
    public abstract boolean isSpeakerOn();
}
