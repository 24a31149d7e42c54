// Stand-in for a NetEase SDK type that can't be had (RTS reply packet, command 1; the protocol decoder that fills it is not rebuilt).
package com.netease.nimlib.rts.event.packet.response.session;

import com.netease.nimlib.biz.protocol.Response;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;

import java.util.List;
import java.util.Map;

public class StartSessionResponse extends Response {
    protected long channelId;
    protected String account;
    protected long myUid;
    protected List<String> addresses;
    protected Map<String, Long> uidMap;
    protected boolean record;
    protected List<RTSTunnelType> tunnelTypes;
    protected String tunnelConfig;

    public StartSessionResponse() {
        super(1);
    }

    public long getChannelId() { return channelId; }
    public String getAccount() { return account; }
    public long getMyUid() { return myUid; }
    public List<String> getAddresses() { return addresses; }
    public Map<String, Long> getUidMap() { return uidMap; }
    public boolean isRecord() { return record; }
    public List<RTSTunnelType> getTunnelTypes() { return tunnelTypes; }
    public String getTunnelConfig() { return tunnelConfig; }
}
