// Stand-in for a NetEase SDK type that can't be had (obfuscated system-message service interface).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.List;

public interface f {
    com.netease.nimlib.sdk.b<Integer> b();

    com.netease.nimlib.sdk.b<List<SystemMessage>> a();

    com.netease.nimlib.sdk.b<List<SystemMessage>> a(int limit, int offset);

    com.netease.nimlib.sdk.b<List<SystemMessage>> a(List<SystemMessageType> types, int limit, int offset);

    List<SystemMessage> b(int limit, int offset);

    List<SystemMessage> b(List<SystemMessageType> types, int limit, int offset);

    void a(long messageId);

    void a(long messageId, SystemMessageStatus status);

    void b(long messageId);

    int c();

    void d();

    void e();

    void b(List<SystemMessageType> types);

    void c(List<SystemMessageType> types);

    int a(List<SystemMessageType> types);
}
