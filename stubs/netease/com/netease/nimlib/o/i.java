// Stand-in for a NetEase SDK type that can't be had (obfuscated system-message post-processing; nothing to fill in here).
package com.netease.nimlib.o;

import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.List;

public final class i {
    public static void a(List<SystemMessage> messages) { }
    public static void b(List<SystemMessage> messages) { }
}
