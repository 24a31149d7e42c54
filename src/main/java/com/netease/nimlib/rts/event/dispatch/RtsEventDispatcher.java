/*
 * Routes incoming RTS protocol packets by command id, turning each into either a result for a
 * pending request or an observer event. Responses to calls made through the request service
 * (create, tunnel info, join, start and the common acknowledgements) become RtsSession or
 * TunnelInfo results, which are passed with the response to the inherited notifyResult.
 * Unsolicited notifications (hang-up, callee ack, online ack, control, account mapping) become
 * RtsChannelEvents published through RtsEventPublisher under their channel id. Incoming calls are
 * delivered by broadcast instead. Join and start responses check the original request's cancelled
 * flag, which the futures from RtsRequestService set on abort.
 */
package com.netease.nimlib.rts.event.dispatch;

import android.content.Intent;

import com.netease.nimlib.SdkGlobal;
import com.netease.nimlib.biz.RequestSender;
import com.netease.nimlib.biz.handler.ResponseHandler;
import com.netease.nimlib.biz.protocol.Response;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.rts.AccountMappingEvent;
import com.netease.nimlib.rts.RtsChannelEvent;
import com.netease.nimlib.rts.RtsSession;
import com.netease.nimlib.rts.TunnelInfo;
import com.netease.nimlib.rts.config.RtsSwitch;
import com.netease.nimlib.rts.event.packet.request.session.CloseSessionRequest;
import com.netease.nimlib.rts.event.packet.request.session.JoinSessionRequest;
import com.netease.nimlib.rts.event.packet.request.session.StartSessionRequest;
import com.netease.nimlib.rts.event.packet.response.session.AccountMappingNotify;
import com.netease.nimlib.rts.event.packet.response.session.CalleeAckNotify;
import com.netease.nimlib.rts.event.packet.response.session.CommonResponse;
import com.netease.nimlib.rts.event.packet.response.session.ControlNotify;
import com.netease.nimlib.rts.event.packet.response.session.CreateSessionResponse;
import com.netease.nimlib.rts.event.packet.response.session.HangUpNotify;
import com.netease.nimlib.rts.event.packet.response.session.IncomingCallNotify;
import com.netease.nimlib.rts.event.packet.response.session.JoinSessionResponse;
import com.netease.nimlib.rts.event.packet.response.session.OnlineAckNotify;
import com.netease.nimlib.rts.event.packet.response.session.StartSessionResponse;
import com.netease.nimlib.rts.event.packet.response.session.TunnelInfoResponse;
import com.netease.nimlib.rts.observe.RtsEventPublisher;
import com.netease.nimlib.sdk.rts.constant.RTSEventType;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSCalleeAckEvent;
import com.netease.nimlib.sdk.rts.model.RTSCommonEvent;
import com.netease.nimlib.sdk.rts.model.RTSControlEvent;
import com.netease.nimlib.sdk.rts.model.RTSOnlineAckEvent;

import java.io.Serializable;
import java.util.Collections;

public final class RtsEventDispatcher extends ResponseHandler
{

    /**
     * Each case casts the response to the packet class for its command id, so a packet arriving
     * under the wrong id would throw ClassCastException. Ids not listed are ignored.
     */
    @Override
    public final void onResponse(Response response)
    {
        // Stays null on failure, so notifyResult still runs but without a payload.
        Serializable result = null;
        switch (response.getCommandId()) {
            case 13:
                notifyResult((CreateSessionResponse)response, null);
                return;

            case 2:
                TunnelInfoResponse tunnelInfoResponse = (TunnelInfoResponse)response;
                // TunnelInfo is built from the response's config only on success; a failed
                // response is reported with a null result.
                if (tunnelInfoResponse.isSuccess())
                {
                    TunnelInfo tunnelInfo = new TunnelInfo(tunnelInfoResponse.getConfig());
                    result = tunnelInfo;
                }
                notifyResult(tunnelInfoResponse, result);
                return;

            case 3:
                IncomingCallNotify incomingCall = (IncomingCallNotify)response;
                // When RTS is switched off, the call is declined by closing its channel on the
                // server, and nothing reaches the app.
                if (!RtsSwitch.isEnabled())
                {
                    RequestSender.getInstance().send(new CloseSessionRequest(incomingCall.getChannelId()));
                    return;
                }
                // Copies every field of the notification, including tunnel config and client type,
                // so receivers of the broadcast get the full session.
                RtsSession incomingSession = new RtsSession();
                incomingSession.setAccount(incomingCall.getAccount());
                incomingSession.setTunnelTypes(incomingCall.getTunnelTypes());
                incomingSession.setChannelId(incomingCall.getChannelId());
                incomingSession.setExtra(incomingCall.getExtra());
                incomingSession.setNotifyOption(incomingCall.getNotifyOption());
                incomingSession.setMyUid(incomingCall.getMyUid());
                incomingSession.setAddresses(incomingCall.getAddresses());
                incomingSession.setUidMap(incomingCall.getUidMap());
                incomingSession.setClientType(incomingCall.getClientType());
                incomingSession.setTunnelConfig(incomingCall.getTunnelConfig());
                // Only online calls are broadcast; an offline notification builds the session and
                // then returns without delivering it.
                if (!incomingCall.isOffline())
                {
                    // The action and the permission are both prefixed with the host app's package
                    // name, so only receivers holding that app-specific permission get the
                    // session, which is carried as a Serializable extra.
                    Intent intent = new Intent((new StringBuilder()).append(SdkGlobal.getContext().getPackageName()).append(".ACTION.RECEIVE_RTS_NOTIFICATION").toString());
                    intent.putExtra("com.netease.nim.EXTRA.BROADCAST_MSG", incomingSession);
                    SdkGlobal.getContext().sendBroadcast(intent, (new StringBuilder()).append(SdkGlobal.getContext().getPackageName()).append(".permission.RECEIVE_MSG").toString());
                    NimLog.i("", "send broadcast to notify incoming session");
                    NimLog.i("RTSResponseHandler", "receive an online incoming call");
                }
                return;

            case 14:
                JoinSessionResponse joinResponse = (JoinSessionResponse)response;
                // Recovers the request that produced this response so its cancelled flag can be
                // read.
                JoinSessionRequest joinRequest = (JoinSessionRequest)getRequest(joinResponse);
                if (joinResponse.isSuccess())
                {
                    // If the caller aborted the join, the successful response is dropped and
                    // notifyResult is not called.
                    if (joinRequest.isCancelled())
                    {
                        return;
                    }
                    RtsSession session = new RtsSession();
                    // The uid is looked up in the returned uid map by the logged-in account, so
                    // the map must contain that account; a missing entry would fail when the null
                    // Long is unboxed.
                    session.setMyUid(((Long)joinResponse.getUidMap().get(SdkGlobal.getAccount())).longValue());
                    session.setAccount(joinResponse.getAccount());
                    session.setChannelId(joinResponse.getChannelId());
                    // A join answer carries one address and only the data tunnel, so both are
                    // wrapped in single-element lists.
                    session.setAddresses(Collections.singletonList(joinResponse.getAddress()));
                    session.setUidMap(joinResponse.getUidMap());
                    session.setTunnelTypes(Collections.singletonList(RTSTunnelType.DATA));
                    session.setSessionName(joinResponse.getSessionName());
                    result = session;
                }
                notifyResult(joinResponse, result);
                return;

            // These commands share CommonResponse and are reported without a result object.
            case 10:
            case 8:
            case 4:
                notifyResult((CommonResponse)response, null);
                return;

            case 9:
                HangUpNotify hangUp = (HangUpNotify)response;
                // The hang-up session keeps the peer's account and extra, so observers can tell
                // who ended the channel.
                RTSCommonEvent rtscommonevent = new RTSCommonEvent(RTSEventType.PEER_HANG_UP, new RtsSession(hangUp.getChannelId(), hangUp.getAccount(), hangUp.getExtra()));
                RtsEventPublisher.publishEvent(new RtsChannelEvent(hangUp.getChannelId(), rtscommonevent));
                return;

            case 1:
                StartSessionResponse startResponse = (StartSessionResponse)response;
                StartSessionRequest startRequest = (StartSessionRequest)getRequest(startResponse);
                if (startResponse.isSuccess())
                {
                    // A start that succeeds after an abort has already opened a channel on the
                    // server, so that channel is closed here instead of being reported.
                    if (startRequest.isCancelled())
                    {
                        RequestSender.getInstance().send(new CloseSessionRequest(startResponse.getChannelId()));
                        return;
                    } else
                    {
                        RtsSession session = new RtsSession();
                        session.setAccount(startResponse.getAccount());
                        session.setMyUid(startResponse.getMyUid());
                        session.setChannelId(startResponse.getChannelId());
                        session.setAddresses(startResponse.getAddresses());
                        session.setUidMap(startResponse.getUidMap());
                        session.setRecord(startResponse.isRecord());
                        session.setTunnelTypes(startResponse.getTunnelTypes());
                        session.setTunnelConfig(startResponse.getTunnelConfig());
                        result = session;
                    }
                }
                notifyResult(startResponse, result);
                return;

            case 5:
                CalleeAckNotify calleeAck = (CalleeAckNotify)response;
                // Agreement selects CALLEE_ACK_AGREE, otherwise CALLEE_ACK_REJECT; the session
                // holds only the channel id and the account.
                RTSCalleeAckEvent rtscalleeackevent = new RTSCalleeAckEvent(calleeAck.isAgree() ? RTSEventType.CALLEE_ACK_AGREE : RTSEventType.CALLEE_ACK_REJECT, new RtsSession(calleeAck.getChannelId(), calleeAck.getAccount()));
                RtsEventPublisher.publishEvent(new RtsChannelEvent(calleeAck.getChannelId(), rtscalleeackevent));
                return;

            case 6:
                OnlineAckNotify onlineAck = (OnlineAckNotify)response;
                // The account is passed as null; the event carries the responding client's type
                // and the extra instead.
                RTSOnlineAckEvent rtsonlineackevent = new RTSOnlineAckEvent(onlineAck.isAgree() ? RTSEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE : RTSEventType.CALLEE_ONLINE_CLIENT_ACK_REJECT, new RtsSession(onlineAck.getChannelId(), null, onlineAck.getExtra()), onlineAck.getClientType());
                RtsEventPublisher.publishEvent(new RtsChannelEvent(onlineAck.getChannelId(), rtsonlineackevent));
                return;

            case 11:
                ControlNotify control = (ControlNotify)response;
                // The command byte and content string are passed through unchanged from the
                // packet.
                RTSControlEvent rtscontrolevent = new RTSControlEvent(RTSEventType.CONTROL_NOTIFICATION, new RtsSession(control.getChannelId(), control.getAccount()), control.getCommand(), control.getContent());
                RtsEventPublisher.publishEvent(new RtsChannelEvent(control.getChannelId(), rtscontrolevent));
                return;

            case 15:
                AccountMappingNotify accountMapping = (AccountMappingNotify)response;
                // Only the channel id and the uid map are set; the rest of the session stays at
                // its defaults.
                RtsSession mappingSession = new RtsSession();
                mappingSession.setChannelId(accountMapping.getChannelId());
                mappingSession.setUidMap(accountMapping.getUidMap());
                AccountMappingEvent mappingEvent = new AccountMappingEvent(RTSEventType.NOTIFY_ACCOUNT_ID_MAPPING, mappingSession);
                RtsEventPublisher.publishEvent(new RtsChannelEvent(accountMapping.getChannelId(), mappingEvent));
                return;
        }
    }

}
