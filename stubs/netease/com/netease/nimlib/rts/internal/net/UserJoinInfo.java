// Stand-in for a NetEase SDK type that can't be had (a user joining, as reported by the native transport).
package com.netease.nimlib.rts.internal.net;

public class UserJoinInfo {
    public long uid;
}
