/*
 * Registers the real-time session module with the SDK's ModuleProvider mechanism. RtsService is
 * bound to RtsRequestService, and eleven inbound RTS response types are routed to one shared
 * RtsEventDispatcher. onInit and onStart do nothing, and parseAttachment returns null for every
 * type code.
 */
package com.netease.nimlib.rts.module;

import android.content.Context;

import com.netease.nimlib.biz.handler.ResponseHandler;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.module.ModuleProvider;
import com.netease.nimlib.rts.RtsService;
import com.netease.nimlib.rts.event.dispatch.RtsEventDispatcher;
import com.netease.nimlib.rts.protocol.packet.inbound.response.AckResponse;
import com.netease.nimlib.rts.protocol.packet.inbound.response.CalleeAckResponse;
import com.netease.nimlib.rts.protocol.packet.inbound.response.CloseResponse;
import com.netease.nimlib.rts.protocol.packet.inbound.response.ControlResponse;
import com.netease.nimlib.rts.protocol.packet.inbound.response.CreateResponse;
import com.netease.nimlib.rts.protocol.packet.inbound.response.JoinResponse;
import com.netease.nimlib.rts.protocol.packet.inbound.response.KeepAliveResponse;
import com.netease.nimlib.rts.protocol.packet.inbound.response.LeaveResponse;
import com.netease.nimlib.rts.protocol.packet.inbound.response.NotifyResponse;
import com.netease.nimlib.rts.protocol.packet.inbound.response.OnlineAckResponse;
import com.netease.nimlib.rts.protocol.packet.inbound.response.SyncResponse;
import com.netease.nimlib.rts.request.RtsRequestService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.service.AbstractService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 网络通话模块的注册清单
 */

public class RtsModule implements ModuleProvider {

    @Override
    public final void onInit(Context context) {

    }

    @Override
    public final void onStart(Context context) {

    }

    @Override
    public final Map<Class<?>, Class<? extends AbstractService>> getServices() {
        // Sized for the single service entry it holds.
        Map<Class<?>, Class<? extends AbstractService>> map = new HashMap<>(1);
        map.put(RtsService.class, RtsRequestService.class);
        return map;
    }

    @Override
    public final Map<Class<? extends Response>, ResponseHandler> getResponseHandlers() {
        Map<Class<? extends Response>, ResponseHandler> map = new HashMap<>();
        // One dispatcher instance serves every response class in this map, so all these RTS
        // responses are handled in one place; a new response type needs its own entry here to
        // reach it.
        RtsEventDispatcher dispatcher = new RtsEventDispatcher();
        map.put(CreateResponse.class, dispatcher);
        map.put(JoinResponse.class, dispatcher);
        map.put(NotifyResponse.class, dispatcher);
        map.put(SyncResponse.class, dispatcher);
        map.put(AckResponse.class, dispatcher);
        map.put(CalleeAckResponse.class, dispatcher);
        map.put(CloseResponse.class, dispatcher);
        map.put(ControlResponse.class, dispatcher);
        map.put(KeepAliveResponse.class, dispatcher);
        map.put(LeaveResponse.class, dispatcher);
        map.put(OnlineAckResponse.class, dispatcher);
        return map;
    }

    @Override
    public final MsgAttachment parseAttachment(int type, JSONObject json) {
        // Always returns null, whatever the type and JSON.
        return null;
    }
}
