// Stand-in for a NetEase SDK type that can't be had (RTS reply packet, command 2; the protocol decoder that fills it is not rebuilt).
package com.netease.nimlib.rts.event.packet.response.session;

import com.netease.nimlib.biz.protocol.Response;

public class TunnelInfoResponse extends Response {
    protected String config;

    public TunnelInfoResponse() {
        super(2);
    }

    public String getConfig() { return config; }
}
