// Stand-in for a NetEase SDK type that can't be had (RTS notice packet, command 9; the protocol decoder that fills it is not rebuilt).
package com.netease.nimlib.rts.event.packet.response.session;

import com.netease.nimlib.biz.protocol.Response;

public class HangUpNotify extends Response {
    protected long channelId;
    protected String account;
    protected String extra;

    public HangUpNotify() {
        super(9);
    }

    public long getChannelId() { return channelId; }
    public String getAccount() { return account; }
    public String getExtra() { return extra; }
}
