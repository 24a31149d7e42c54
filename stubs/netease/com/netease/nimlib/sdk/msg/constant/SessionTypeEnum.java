// Stand-in for a NetEase SDK type that can't be had (IM session types).
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, Team
}
