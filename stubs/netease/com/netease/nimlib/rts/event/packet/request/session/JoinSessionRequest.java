// Stand-in for a NetEase SDK type that can't be had (RTS request packet; the IM link that would send it is not rebuilt).
package com.netease.nimlib.rts.event.packet.request.session;

import com.netease.nimlib.biz.Request;

public class JoinSessionRequest extends Request {
    public JoinSessionRequest(String sessionName) {
    }
}
