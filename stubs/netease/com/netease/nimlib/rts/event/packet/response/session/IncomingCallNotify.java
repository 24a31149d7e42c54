// Stand-in for a NetEase SDK type that can't be had (RTS notice packet, command 3; the protocol decoder that fills it is not rebuilt).
package com.netease.nimlib.rts.event.packet.response.session;

import com.netease.nimlib.biz.protocol.Response;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSNotifyOption;

import java.util.List;
import java.util.Map;

/**
 * Nothing in this stub ever assigns these fields, so every getter returns null, 0 or false; the
 * SDK's class fills them by decoding the incoming-call notice.
 */
public class IncomingCallNotify extends Response {
    protected long channelId;
    protected String account;
    protected List<RTSTunnelType> tunnelTypes;
    protected String extra;
    protected RTSNotifyOption notifyOption;
    protected long myUid;
    protected List<String> addresses;
    protected Map<String, Long> uidMap;
    protected int clientType;
    protected String tunnelConfig;
    protected boolean offline;

    public IncomingCallNotify() {
        super(3);
    }

    public long getChannelId() { return channelId; }
    public String getAccount() { return account; }
    public List<RTSTunnelType> getTunnelTypes() { return tunnelTypes; }
    public String getExtra() { return extra; }
    public RTSNotifyOption getNotifyOption() { return notifyOption; }
    public long getMyUid() { return myUid; }
    public List<String> getAddresses() { return addresses; }
    public Map<String, Long> getUidMap() { return uidMap; }
    public int getClientType() { return clientType; }
    public String getTunnelConfig() { return tunnelConfig; }
    public boolean isOffline() { return offline; }
}
