// Stand-in for a NetEase SDK type that can't be had (RTS notice packet, command 11; the protocol decoder that fills it is not rebuilt).
package com.netease.nimlib.rts.event.packet.response.session;

import com.netease.nimlib.biz.protocol.Response;

public class ControlNotify extends Response {
    protected long channelId;
    protected String account;
    protected byte command;
    protected String content;

    public ControlNotify() {
        super(11);
    }

    public long getChannelId() { return channelId; }
    public String getAccount() { return account; }
    public byte getCommand() { return command; }
    public String getContent() { return content; }
}
