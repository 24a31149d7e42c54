// Stand-in for a NetEase SDK type that can't be had (RTS notice packet, command 5; the protocol decoder that fills it is not rebuilt).
package com.netease.nimlib.rts.event.packet.response.session;

import com.netease.nimlib.biz.protocol.Response;

public class CalleeAckNotify extends Response {
    protected long channelId;
    protected String account;
    protected boolean agree;

    public CalleeAckNotify() {
        super(5);
    }

    public long getChannelId() { return channelId; }
    public String getAccount() { return account; }
    public boolean isAgree() { return agree; }
}
