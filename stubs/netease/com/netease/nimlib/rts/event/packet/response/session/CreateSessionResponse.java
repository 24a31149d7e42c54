// Stand-in for a NetEase SDK type that can't be had (RTS reply packet, command 13; the protocol decoder that fills it is not rebuilt).
package com.netease.nimlib.rts.event.packet.response.session;

import com.netease.nimlib.biz.protocol.Response;

public class CreateSessionResponse extends Response {

    public CreateSessionResponse() {
        super(13);
    }
}
