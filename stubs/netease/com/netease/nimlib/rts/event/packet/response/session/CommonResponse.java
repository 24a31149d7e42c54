// Stand-in for a NetEase SDK type that can't be had (RTS reply with no payload: commands 4, 8 and 10).
package com.netease.nimlib.rts.event.packet.response.session;

import com.netease.nimlib.biz.protocol.Response;

public class CommonResponse extends Response {
    public CommonResponse(int commandId) {
        super(commandId);
    }
}
