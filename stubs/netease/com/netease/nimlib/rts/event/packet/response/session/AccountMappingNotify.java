// Stand-in for a NetEase SDK type that can't be had (RTS notice packet, command 15; the protocol decoder that fills it is not rebuilt).
package com.netease.nimlib.rts.event.packet.response.session;

import com.netease.nimlib.biz.protocol.Response;

import java.util.Map;

public class AccountMappingNotify extends Response {
    protected long channelId;
    protected Map<String, Long> uidMap;

    public AccountMappingNotify() {
        super(15);
    }

    public long getChannelId() { return channelId; }
    public Map<String, Long> getUidMap() { return uidMap; }
}
