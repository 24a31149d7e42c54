// Stand-in for a NetEase SDK type that can't be had (an RTS session as signalled).
package com.netease.nimlib.rts;

import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSNotifyOption;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RtsSession implements Serializable {
    private long channelId;
    private String account;
    private String extra;
    private String sessionName;
    private long myUid;
    private int clientType;
    private boolean record;
    private String tunnelConfig;
    private RTSNotifyOption notifyOption;
    private List<RTSTunnelType> tunnelTypes;
    private List<String> addresses;
    private Map<String, Long> uidMap;

    public RtsSession() {
    }

    public RtsSession(long channelId, String account) {
        this.channelId = channelId;
        this.account = account;
    }

    public RtsSession(long channelId, String account, String extra) {
        this(channelId, account);
        this.extra = extra;
    }

    public long getChannelId() { return channelId; }
    public void setChannelId(long channelId) { this.channelId = channelId; }
    public String getSessionName() { return sessionName; }
    public void setSessionName(String sessionName) { this.sessionName = sessionName; }
    public void setAccount(String account) { this.account = account; }
    public void setExtra(String extra) { this.extra = extra; }
    public void setMyUid(long myUid) { this.myUid = myUid; }
    public void setClientType(int clientType) { this.clientType = clientType; }
    public void setRecord(boolean record) { this.record = record; }
    public void setTunnelConfig(String tunnelConfig) { this.tunnelConfig = tunnelConfig; }
    public void setNotifyOption(RTSNotifyOption notifyOption) { this.notifyOption = notifyOption; }
    public void setTunnelTypes(List<RTSTunnelType> tunnelTypes) { this.tunnelTypes = tunnelTypes; }
    public void setAddresses(List<String> addresses) { this.addresses = addresses; }
    public void setUidMap(Map<String, Long> uidMap) { this.uidMap = uidMap; }
}
