// Stand-in for a NetEase SDK type that can't be had (the AV-call manager; not rebuilt, start() does nothing).
package com.netease.nimlib.avchat;

public final class AVChatManager {
    private static final AVChatManager INSTANCE = new AVChatManager();

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    public void start() {
    }
}
