// Stand-in for a NetEase SDK type that can't be had (RTS event types).
package com.netease.nimlib.sdk.rts.constant;

public enum RTSEventType {
    PEER_HANG_UP, CALLEE_ACK_AGREE, CALLEE_ACK_REJECT, CALLEE_ONLINE_CLIENT_ACK_AGREE, CALLEE_ONLINE_CLIENT_ACK_REJECT,
    CONTROL_NOTIFICATION, NOTIFY_ACCOUNT_ID_MAPPING
}
