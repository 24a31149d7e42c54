// Stand-in for a NetEase SDK type that can't be had (writes AV-call records back; the record store is not rebuilt).
package com.netease.nimlib.avchat;

public final class AVChatRecordUpdater {
    public static void update(AVChatAttachment record) {
    }
}
