/*
 * Implements the RTS service calls by building one request packet per call, stamping it with the
 * current transaction and handing it to the RequestSender singleton. Answers come back
 * asynchronously through RtsEventDispatcher. joinSession and startSession return
 * AbortableRequestFuture objects whose abort only marks the request cancelled, and the dispatcher
 * checks that flag when the response arrives. The other calls return null rather than a future.
 */
package com.netease.nimlib.rts.request;

import com.netease.nimlib.biz.RequestSender;
import com.netease.nimlib.rts.RtsService;
import com.netease.nimlib.rts.RtsSession;
import com.netease.nimlib.rts.TunnelInfo;
import com.netease.nimlib.rts.event.packet.request.session.AccountMappingRequest;
import com.netease.nimlib.rts.event.packet.request.session.AckRequest;
import com.netease.nimlib.rts.event.packet.request.session.CloseSessionRequest;
import com.netease.nimlib.rts.event.packet.request.session.ControlRequest;
import com.netease.nimlib.rts.event.packet.request.session.CreateSessionRequest;
import com.netease.nimlib.rts.event.packet.request.session.JoinSessionRequest;
import com.netease.nimlib.rts.event.packet.request.session.StartSessionRequest;
import com.netease.nimlib.rts.event.packet.request.session.TunnelInfoRequest;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSNotifyOption;
import com.netease.nimlib.service.AbortableRequestFuture;
import com.netease.nimlib.service.AbstractService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RtsRequestService extends AbstractService implements RtsService {

    @Override
    public AbortableFuture<RtsSession> joinSession(String s)
    {
        JoinSessionRequest request = new JoinSessionRequest(s);
        // The transaction is attached before sending, as in every method here, so the packet
        // leaves carrying it.
        request.setTransaction(getTransaction());
        RequestSender.getInstance().send(request);
        return new AbortableRequestFuture<JoinSessionRequest>(request) {

            @Override
            public final boolean abort()
            {
                // Cancelling does not recall the packet already sent; the dispatcher drops a
                // successful join for a cancelled request. abort always returns false.
                request.cancel();
                return false;
            }
        };
    }

    @Override
    public AbortableFuture<RtsSession> startSession(List<RTSTunnelType> list, String s, RTSNotifyOption rtsnotifyoption)
    {
        // The single callee account is wrapped in a one-element list, the form StartSessionRequest
        // takes.
        ArrayList arraylist = new ArrayList(1);
        arraylist.add(s);
        ArrayList arraylist1 = new ArrayList();
        RTSTunnelType rtstunneltype;
        // The add sits in the update clause, so it runs after each body assigns rtstunneltype.
        // Each tunnel type becomes its byte value in list order; for example, [DATA] gives one
        // byte. A null list would throw.
        for (Iterator iterator = list.iterator(); iterator.hasNext(); arraylist1.add(Byte.valueOf(rtstunneltype.getValue())))
        {
            rtstunneltype = (RTSTunnelType)iterator.next();
        }

        StartSessionRequest request = new StartSessionRequest(arraylist1, arraylist, rtsnotifyoption);
        request.setTransaction(getTransaction());
        RequestSender.getInstance().send(request);
        return new AbortableRequestFuture<StartSessionRequest>(request) {

            @Override
            public final boolean abort()
            {
                // After this, a successful start response causes a close request for the new
                // channel instead of delivering the session.
                request.cancel();
                return false;
            }
        };
    }

    @Override
    public InvocationFuture<Void> closeSession(long l)
    {
        CloseSessionRequest request = new CloseSessionRequest(l);
        request.setTransaction(getTransaction());
        RequestSender.getInstance().send(request);
        return null;
    }

    @Override
    public InvocationFuture<Void> sendControl(long l, byte byte0, String s)
    {
        ControlRequest request = new ControlRequest(l, byte0, s);
        request.setTransaction(getTransaction());
        RequestSender.getInstance().send(request);
        return null;
    }

    @Override
    public InvocationFuture<Void> accept(RtsSession session)
    {
        // A null session sends nothing. accept and reject differ only in the true or false passed
        // to AckRequest.
        if (session != null)
        {
            AckRequest request = new AckRequest(session.getChannelId(), true);
            request.setTransaction(getTransaction());
            RequestSender.getInstance().send(request);
        }
        return null;
    }

    @Override
    public InvocationFuture<Void> createSession(String s, String s1)
    {
        CreateSessionRequest request = new CreateSessionRequest(s, s1);
        request.setTransaction(getTransaction());
        RequestSender.getInstance().send(request);
        return null;
    }

    @Override
    public void queryAccountMapping(String s, List<Long> list)
    {
        AccountMappingRequest request = new AccountMappingRequest(s, list);
        request.setTransaction(getTransaction());
        RequestSender.getInstance().send(request);
    }

    @Override
    public InvocationFuture<Void> reject(RtsSession session)
    {
        if (session != null)
        {
            AckRequest request = new AckRequest(session.getChannelId(), false);
            request.setTransaction(getTransaction());
            RequestSender.getInstance().send(request);
        }
        return null;
    }

    @Override
    public InvocationFuture<TunnelInfo> requestTunnelInfo(RtsSession session)
    {
        // Requires a non-null session, because its session name and channel id identify the tunnel
        // being queried.
        TunnelInfoRequest request = new TunnelInfoRequest(session.getSessionName(), session.getChannelId());
        request.setTransaction(getTransaction());
        RequestSender.getInstance().send(request);
        return null;
    }
}
