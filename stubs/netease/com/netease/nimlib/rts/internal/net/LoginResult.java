// Stand-in for a NetEase SDK type that can't be had (login result reported by the native transport).
package com.netease.nimlib.rts.internal.net;

public class LoginResult {
    public int code;
    public String path;
    public String name;
}
