// Stand-in for a NetEase SDK type that can't be had (a module the SDK core registers; the avchat and rts modules each use their own part).
package com.netease.nimlib.module;

import android.content.Context;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.Map;

import org.json.JSONObject;

public interface ModuleProvider {
    void onInit(Context context);

    MsgAttachment parseAttachment(int msgType, JSONObject json);

    Map<?, ?> getResponseHandlers();

    default void onStart(Context context) {
    }

    default void onRelease(Context context) {
    }

    default Map<Class<?>, ? extends Class<?>> getServices() {
        return null;
    }

    default Map<Class<?>, ? extends Class<?>> getServiceImpls() {
        return null;
    }
}
