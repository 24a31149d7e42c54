// Stand-in for a NetEase SDK type that can't be had (RTS reply packet, command 14; the protocol decoder that fills it is not rebuilt).
package com.netease.nimlib.rts.event.packet.response.session;

import com.netease.nimlib.biz.protocol.Response;

import java.util.Map;

public class JoinSessionResponse extends Response {
    protected long channelId;
    protected String account;
    protected String address;
    protected String sessionName;
    protected Map<String, Long> uidMap;

    public JoinSessionResponse() {
        super(14);
    }

    public long getChannelId() { return channelId; }
    public String getAccount() { return account; }
    public String getAddress() { return address; }
    public String getSessionName() { return sessionName; }
    public Map<String, Long> getUidMap() { return uidMap; }
}
