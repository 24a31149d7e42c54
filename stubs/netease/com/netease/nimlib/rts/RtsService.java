// Stand-in for a NetEase SDK type that can't be had (the RTS session service interface).
package com.netease.nimlib.rts;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSNotifyOption;

import java.util.List;

public interface RtsService {
    AbortableFuture<RtsSession> joinSession(String sessionName);

    AbortableFuture<RtsSession> startSession(List<RTSTunnelType> tunnelTypes, String account, RTSNotifyOption option);

    InvocationFuture<Void> closeSession(long channelId);

    InvocationFuture<Void> sendControl(long channelId, byte command, String content);

    InvocationFuture<Void> accept(RtsSession session);

    InvocationFuture<Void> reject(RtsSession session);

    InvocationFuture<Void> createSession(String sessionName, String extra);

    InvocationFuture<TunnelInfo> requestTunnelInfo(RtsSession session);

    void queryAccountMapping(String sessionName, List<Long> uids);
}
