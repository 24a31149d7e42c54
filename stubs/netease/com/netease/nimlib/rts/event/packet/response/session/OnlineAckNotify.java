// Stand-in for a NetEase SDK type that can't be had (RTS notice packet, command 6; the protocol decoder that fills it is not rebuilt).
package com.netease.nimlib.rts.event.packet.response.session;

import com.netease.nimlib.biz.protocol.Response;

public class OnlineAckNotify extends Response {
    protected long channelId;
    protected String extra;
    protected boolean agree;
    protected int clientType;

    public OnlineAckNotify() {
        super(6);
    }

    public long getChannelId() { return channelId; }
    public String getExtra() { return extra; }
    public boolean isAgree() { return agree; }
    public int getClientType() { return clientType; }
}
