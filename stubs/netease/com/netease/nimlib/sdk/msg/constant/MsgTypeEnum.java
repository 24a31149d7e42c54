// Stand-in for a NetEase SDK type that can't be had (IM message types).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    avchat;

    public int getValue() {
        return ordinal();
    }
}
