// Stand-in for a NetEase SDK type that can't be had (connection settings of an RTS data tunnel).
package com.netease.nimlib.rts.internal;

import java.util.List;

public class RtsConfig {
    public String id;
    public long channelId;
    public List<String> turnServers;
    public List<String> asyncServers;
    public String encryptToken;
    public String extension;
    public boolean autoReconnect;

    public static boolean hasAsyncServers(RtsConfig config) {
        return config.asyncServers != null && !config.asyncServers.isEmpty();
    }

    /** Servers to try in turn: the async servers if any, else the TURN servers. */
    public static int serverCount(RtsConfig config) {
        return hasAsyncServers(config) ? config.asyncServers.size() : config.turnServers.size();
    }
}
