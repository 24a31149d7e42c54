// Stand-in for a NetEase SDK type that can't be had (an AV call as signalled).
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

public class AVChatInfo {
    private String account;
    private String peerAccount;
    private AVChatType chatType;
    private long chatId;

    public String getAccount() { return account; }
    public String getPeerAccount() { return peerAccount; }
    public AVChatType getChatType() { return chatType; }
    public long getChatId() { return chatId; }
}
