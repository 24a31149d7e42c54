// Stand-in for a NetEase SDK type that can't be had (obfuscated system-message store; the SDK database is not rebuilt, it holds none).
package com.netease.nimlib.o;

import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.List;

public final class h {
    public static ArrayList<SystemMessage> b() { return new ArrayList<>(); }
    public static ArrayList<SystemMessage> a(int limit, int offset) { return new ArrayList<>(); }
    public static ArrayList<SystemMessage> a(List<SystemMessageType> types, int limit, int offset) { return new ArrayList<>(); }
    public static int c() { return 0; }
    public static void c(List<SystemMessageType> types) { }
    public static int d(List<SystemMessageType> types) { return 0; }
    public static void e(List<SystemMessageType> types) { }
}
