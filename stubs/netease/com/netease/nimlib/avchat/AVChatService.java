// Stand-in for a NetEase SDK type that can't be had (the AV-call signalling service interface).
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;

import java.util.List;

public interface AVChatService {
    AbortableFuture<AVChatInfo> call(String account, AVChatType type, AVChatNotifyOption option, String extra);

    AbortableFuture<AVChatInfo> startChat(String account, boolean accept, String extra);

    InvocationFuture<Void> hangUp(long chatId);

    InvocationFuture<Void> sendControlCommand(long chatId, byte controlCommand);

    InvocationFuture<CallAckResult> sendCallAck(AVChatInfo info);

    InvocationFuture<Void> accept(AVChatInfo info, String accountId);

    InvocationFuture<Void> reject(AVChatInfo info, String accountId);

    InvocationFuture<AVChatQueryResult> query(String account, String uid);

    void sendAccountRequest(String account);

    void sendAccountIdsRequest(String account, List<Long> teamIds);
}
