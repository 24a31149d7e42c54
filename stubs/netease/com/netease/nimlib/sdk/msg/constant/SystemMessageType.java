// Stand-in for a NetEase SDK type that can't be had (system-message types).
package com.netease.nimlib.sdk.msg.constant;

public enum SystemMessageType {
}
