/*
 * Callback contract through which the engine reports connection, session, member, media-quality,
 * device, recording-free status and logging events to its host. Most methods are notifications
 * that return nothing; onValidate and onFilter instead return a boolean, so the implementation's
 * answer flows back to the caller. Per-user callbacks identify peers by a long user id, and some
 * carry SDK event or info objects rather than plain values.
 */
package com.netease.nrtc.engine.rawapi;

import com.netease.nrtc.sdk.common.FilterInfo;
import com.netease.nrtc.sdk.common.ValidateInfo;
import com.netease.nrtc.sdk.common.event.DeviceEvent;
import com.netease.nrtc.sdk.common.event.EngineEvent;

import java.util.Set;

public interface EngineCallback
{
    void onConnect();
    
    void onJoin(final int code);
    
    void onMessage(final int code, final String message);
    
    void onNotify(final int type, final String message, final String extra);
    
    /**
     * Members arrive as a Set of Integer, while every per-user callback takes a long userId, so
     * convert before matching one against the other.
     */
    void onMembers(final int code, final Set<Integer> members);
    
    /**
     * Two arrays and a separate mixedVolume value are delivered in one call; keep the arrays
     * together when storing them.
     */
    void onVolume(final int code, final long[] userIds, final int[] volumes, final int mixedVolume);
    
    void onUserJoin(final long userId);
    
    void onUserStatus(final long userId, final int status);
    
    void onQuality(final long userId, final int quality, final int upstream, final int downstream);
    
    void onDeviceEvent(final long userId, final DeviceEvent event, final int code);
    
    void onUserMessage(final long userId, final String message);
    
    void onUserMute(final long userId, final boolean muted);
    
    void onUserStream(final long userId, final boolean started, final String info);
    
    void onEvent(final EngineEvent event);
    
    void onLog(final String message);
    
    void onAudioState(final boolean enabled);
    
    /**
     * Unlike the void notifications, the boolean returned here goes back to the engine, so an
     * implementation's answer is consumed rather than ignored.
     */
    boolean onValidate(final ValidateInfo info);
    
    /**
     * Like onValidate, this returns a decision to the caller instead of only being told of an
     * event.
     */
    boolean onFilter(final FilterInfo info);
    
    void onDisconnect();
    
    void onLeave(final int code);
    
    void onUserLeave(final long userId);
    
    void onUserRole(final long userId, final int role);
    
    void onUserVideo(final long userId, final boolean enabled);
    
    void onAlert(final EngineEvent event);
    
    void onReconnect();
    
    void onRetry(final int count);
    
    void onUserReconnect(final long userId);
    
    void onUserAudio(final long userId, final boolean enabled);
    
    void onUserKick(final long userId);
}
