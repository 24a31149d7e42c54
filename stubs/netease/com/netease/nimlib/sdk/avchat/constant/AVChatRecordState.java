// Stand-in for a NetEase SDK type that can't be had (state of an AV-call record).
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatRecordState {
    Success, Rejected
}
