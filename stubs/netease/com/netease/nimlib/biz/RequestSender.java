// Stand-in for a NetEase SDK type that can't be had (the IM link's sender for RTS packets; the link is not rebuilt, nothing is sent).
package com.netease.nimlib.biz;

public final class RequestSender {
    private static final RequestSender INSTANCE = new RequestSender();

    public static RequestSender getInstance() {
        return INSTANCE;
    }

    public void send(Request request) {
    }
}
