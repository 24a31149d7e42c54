/*
 * Supplies the call feature's hooks through ModuleProvider. onInit starts the AVChatManager
 * singleton, and parseAttachment turns call-type message attachments into AVChatAttachment
 * objects. getResponseHandlers tells the network layer which handler receives each call-related
 * response, and getServiceImpls binds the AVChatService interface to AVChatServiceImpl. Both maps
 * are built fresh on every call.
 */
package com.netease.nimlib.avchat.module;

import android.content.Context;

import com.netease.nimlib.avchat.AVChatAttachment;
import com.netease.nimlib.avchat.AVChatManager;
import com.netease.nimlib.avchat.AVChatService;
import com.netease.nimlib.avchat.biz.handler.call.AVChatResponseHandler;
import com.netease.nimlib.avchat.biz.handler.call.OnlineNotifyHandler;
import com.netease.nimlib.avchat.biz.handler.call.RoomNotifyHandler;
import com.netease.nimlib.avchat.biz.handler.call.SyncNotifyHandler;
import com.netease.nimlib.avchat.biz.response.call.AccountIdsResponse;
import com.netease.nimlib.avchat.biz.response.call.AccountResponse;
import com.netease.nimlib.avchat.biz.response.call.AnswerResponse;
import com.netease.nimlib.avchat.biz.response.call.CallAckResponse;
import com.netease.nimlib.avchat.biz.response.call.CallNotifyResponse;
import com.netease.nimlib.avchat.biz.response.call.CallResponse;
import com.netease.nimlib.avchat.biz.response.call.ControlCommandResponse;
import com.netease.nimlib.avchat.biz.response.call.ControlNotifyResponse;
import com.netease.nimlib.avchat.biz.response.call.HangUpResponse;
import com.netease.nimlib.avchat.biz.response.call.OnlineNotifyResponse;
import com.netease.nimlib.avchat.biz.response.call.QueryResponse;
import com.netease.nimlib.avchat.biz.response.call.RoomNotifyResponse;
import com.netease.nimlib.avchat.biz.response.call.StartChatResponse;
import com.netease.nimlib.avchat.biz.response.call.SyncNotifyResponse;
import com.netease.nimlib.avchat.biz.service.AVChatServiceImpl;
import com.netease.nimlib.invocation.AbstractService;
import com.netease.nimlib.module.ModuleProvider;
import com.netease.nimlib.net.handler.ResponseHandler;
import com.netease.nimlib.net.response.Response;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.util.JsonHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 实时音视频attachment数据解析
 */

public class AVChatAttachmentModule implements ModuleProvider {
    @Override
    public final void onRelease(Context context) {
        // empty method
    }

    @Override
    public final void onInit(Context context) {
        AVChatManager.getInstance().start();
    }

    @Override
    public final MsgAttachment parseAttachment(int msgType, JSONObject paser) {
        MsgAttachment msgAttachment = null;

        // Only messages of the avchat type are inspected. For any other type, or when the
        // attachment's id field is neither 101 nor 102, the method returns null.
        if (msgType == MsgTypeEnum.avchat.getValue()) {
            int value = JsonHelper.getInt(paser, "id");

            switch (value) {
                case 101:
                case 102:
                    msgAttachment = AVChatAttachment.fromJson(paser);
					break;
                default:
                    break;
            }
        }

        return msgAttachment;
    }

    @Override
	public final Map<Class<? extends Response>, ResponseHandler> getResponseHandlers() {
        Map<Class<? extends Response>, ResponseHandler> requests = new HashMap<>();
        // One AVChatResponseHandler instance serves all eleven call responses below, so it must
        // handle each of those response classes. Room, sync and online notifications each get
        // their own handler.
        AVChatResponseHandler avChat = new AVChatResponseHandler();
        requests.put(HangUpResponse.class, avChat);
        requests.put(CallNotifyResponse.class, avChat);
        requests.put(AccountResponse.class, avChat);
        requests.put(ControlCommandResponse.class, avChat);
        requests.put(QueryResponse.class, avChat);
        requests.put(ControlNotifyResponse.class, avChat);
        requests.put(AccountIdsResponse.class, avChat);
        requests.put(StartChatResponse.class, avChat);
        requests.put(CallAckResponse.class, avChat);
        requests.put(CallResponse.class, avChat);
        requests.put(AnswerResponse.class, avChat);

        requests.put(RoomNotifyResponse.class, new RoomNotifyHandler());
        requests.put(SyncNotifyResponse.class, new SyncNotifyHandler());
        requests.put(OnlineNotifyResponse.class, new OnlineNotifyHandler());

        return requests;
    }

    @Override
    public final Map<Class<?>, Class<? extends AbstractService>> getServiceImpls() {
        // The map is sized for its single entry. A class rather than an instance is registered, so
        // creating the service object is left to whatever reads this map.
        Map<Class<?>, Class<? extends AbstractService>> apiImpl = new HashMap<Class<?>, Class<? extends AbstractService>>(1);
        apiImpl.put(AVChatService.class, AVChatServiceImpl.class);
        return apiImpl;
    }
}
