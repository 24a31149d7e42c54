// Stand-in for a NetEase SDK type that can't be had (the call record carried by an AV-call message).
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

public class AVChatAttachment implements MsgAttachment {
    private AVChatRecordState state;
    private long startTime;
    private int duration;

    public static AVChatAttachment fromJson(JSONObject json) {
        return new AVChatAttachment();
    }

    public AVChatRecordState getState() { return state; }
    public void setState(AVChatRecordState state) { this.state = state; }
    public long getStartTime() { return startTime; }
    public void setDuration(int duration) { this.duration = duration; }
}
