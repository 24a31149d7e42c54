/*
 * Implements the call-signalling service. Each public method turns its arguments into one request
 * object, attaches the current invocation from getInvocation(), and hands the request to the
 * RequestSender singleton. Hang-up, accept and reject also change the cached call record for the
 * chat id and push it through AVChatRecordUpdater right after sending, without waiting for a
 * reply. Accept marks a record Success, which is the state hangUp checks before it writes a
 * duration. Only call and startChat return an abortable future; every other method that declares a
 * future returns null.
 */
package com.netease.nimlib.avchat.biz.service;

import com.netease.nimlib.avchat.AVChatAttachment;
import com.netease.nimlib.avchat.AVChatInfo;
import com.netease.nimlib.avchat.AVChatQueryResult;
import com.netease.nimlib.avchat.AVChatRecordCache;
import com.netease.nimlib.avchat.AVChatRecordUpdater;
import com.netease.nimlib.avchat.AVChatService;
import com.netease.nimlib.avchat.CallAckResult;
import com.netease.nimlib.avchat.biz.request.call.AccountIdsRequest;
import com.netease.nimlib.avchat.biz.request.call.AccountRequest;
import com.netease.nimlib.avchat.biz.request.call.AnswerRequest;
import com.netease.nimlib.avchat.biz.request.call.CallAckRequest;
import com.netease.nimlib.avchat.biz.request.call.CallRequest;
import com.netease.nimlib.avchat.biz.request.call.ControlCommandRequest;
import com.netease.nimlib.avchat.biz.request.call.HangUpRequest;
import com.netease.nimlib.avchat.biz.request.call.QueryRequest;
import com.netease.nimlib.avchat.biz.request.call.StartChatRequest;
import com.netease.nimlib.invocation.AbortableRequestFuture;
import com.netease.nimlib.invocation.AbstractService;
import com.netease.nimlib.log.LogUtil;
import com.netease.nimlib.net.RequestSender;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;

import java.util.ArrayList;
import java.util.List;

public class AVChatServiceImpl extends AbstractService implements AVChatService {
    /**
     * Places a call to a single peer. The account is wrapped in a one-element list because the
     * request takes a list, and the call type is narrowed to a byte from its enum value.
     */
    @Override
    public AbortableFuture<AVChatInfo> call(String account, AVChatType type, AVChatNotifyOption option, String extra) {
        List<String> accounts = new ArrayList<>(1);
        accounts.add(account);

        final CallRequest request = new CallRequest(accounts, (byte) type.getValue(), option, extra);
        request.setInvocation(getInvocation());
        RequestSender.getInstance().send(request);

        // Aborting cancels the underlying request and always reports false, so the return value
        // cannot tell whether the cancel took effect.
        return new AbortableRequestFuture<CallRequest>(request) {
            @Override
            public final boolean abort() {
                request.cancel();
                return false;
            }
        };
    }

    /**
     * Sends a start-chat request carrying the peer account, the accept flag and the extra data.
     * The returned future's abort cancels that request, as in call.
     */
    @Override
    public AbortableFuture<AVChatInfo> startChat(String account, boolean accept, String extra) {
        final StartChatRequest request = new StartChatRequest(account, accept, extra);
        request.setInvocation(getInvocation());
        RequestSender.getInstance().send(request);

        return new AbortableRequestFuture<StartChatRequest>(request) {
            @Override
            public final boolean abort() {
                request.cancel();
                return false;
            }
        };
    }

    /**
     * 发送挂断请求，并更新通话记录时长
     * @param chatId      通话id
     */
    @Override
    public InvocationFuture<Void> hangUp(long chatId) {
        HangUpRequest request = new HangUpRequest(chatId);
        request.setInvocation(getInvocation());
        RequestSender.getInstance().send(request);

        // The record is looked up after the request has gone out; if no record is cached for this
        // chat id, only the request is sent.
        AVChatAttachment session = AVChatRecordCache.get(chatId);
        if (session != null) {
            if (session.getState() == AVChatRecordState.Success) {
                // The elapsed milliseconds since the record's start time are cast to int and
                // divided by 1000, so a start 65,400 ms ago gives 65 seconds. A start time later
                // than the current clock gives a negative value, which Math.max turns into 0. Only
                // records in Success, the state accept sets, reach this line.
                session.setDuration(Math.max((int) (System.currentTimeMillis() - session.getStartTime()) / 1000, 0));
                AVChatRecordUpdater.update(session);
            }
        }

        return null;
    }

    /**
     * 发送通话过程中的控制命令
     *
     * @param chatId         通话id
     * @param controlCommand 控制命令
     */
    @Override
    public InvocationFuture<Void> sendControlCommand(long chatId, byte controlCommand) {
        LogUtil.info("AVChatService", "send control command: " + controlCommand);
        ControlCommandRequest request = new ControlCommandRequest(chatId, controlCommand);
        request.setInvocation(getInvocation());
        RequestSender.getInstance().send(request);
        return null;
    }

    /**
     * Acknowledges an incoming call with the peer account, chat type and chat id taken from info.
     * Its getters are called directly, so info must not be null.
     */
    @Override
    public InvocationFuture<CallAckResult> sendCallAck(AVChatInfo info) {
        CallAckRequest request = new CallAckRequest(info.getPeerAccount(), (byte) info.getChatType().getValue(), info.getChatId());
        request.setInvocation(getInvocation());
        RequestSender.getInstance().send(request);
        return null;
    }

    /**
     * 接听
     *
     * @param info      通话信息
     */
    @Override
    public InvocationFuture<Void> accept(AVChatInfo info, String accountId) {
        InvocationFuture<Void> result = null;

        // A null info sends nothing and changes no record.
        if (info != null) {
            // Builds the same AnswerRequest as reject, but with the answer flag true; accountId is
            // passed straight into the request.
            AnswerRequest request = new AnswerRequest(info.getAccount(),
                    (byte) info.getChatType().getValue(), info.getChatId(), true, accountId);
            request.setInvocation(getInvocation());
            RequestSender.getInstance().send(request);

            // Marking the cached record Success here is what later lets hangUp compute and store a
            // duration for this chat id.
            AVChatAttachment session = AVChatRecordCache.get(info.getChatId());
            if (session != null) {
                session.setState(AVChatRecordState.Success);
                AVChatRecordUpdater.update(session);
            }
        }

        return result;
    }

    @Override
    public InvocationFuture<AVChatQueryResult> query(String account, String uid) {
        QueryRequest request = new QueryRequest(account, uid);
        request.setInvocation(getInvocation());
        RequestSender.getInstance().send(request);
        return null;
    }

    @Override
    public void sendAccountRequest(String account) {
        AccountRequest request = new AccountRequest(account);
        request.setInvocation(getInvocation());
        RequestSender.getInstance().send(request);
    }

    @Override
    public void sendAccountIdsRequest(String account, List<Long> teamIds) {
        AccountIdsRequest request = new AccountIdsRequest(account, teamIds);
        request.setInvocation(getInvocation());
        RequestSender.getInstance().send(request);
    }

    /**
     * 拒绝
     *
     * @param info      通话信息
     */
    @Override
    public InvocationFuture<Void> reject(AVChatInfo info, String accountId) {
        InvocationFuture<Void> result = null;

        if (info != null) {
            // Mirrors accept with the answer flag false and marks the cached record Rejected. A
            // later hangUp on this chat id then leaves the record's duration untouched.
            AnswerRequest request = new AnswerRequest(info.getAccount(),
                    (byte) info.getChatType().getValue(), info.getChatId(), false, accountId);
            request.setInvocation(getInvocation());
            RequestSender.getInstance().send(request);

            AVChatAttachment session = AVChatRecordCache.get(info.getChatId());
            if (session != null) {
                session.setState(AVChatRecordState.Rejected);
                AVChatRecordUpdater.update(session);
            }
        }

        return result;
    }
}
