// Stand-in for a NetEase SDK type that can't be had (cache of AV-call records; the record store is not rebuilt, it holds none).
package com.netease.nimlib.avchat;

public final class AVChatRecordCache {
    public static AVChatAttachment get(long chatId) {
        return null;
    }
}
