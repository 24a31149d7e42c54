// Stand-in for a NetEase SDK type that can't be had (connection parameters handed to the native transport).
package com.netease.nimlib.rts.internal.net;

public class NetConfig {
    public int serverMode;
    public int sessionType;
    public String asyncServer;
    public String turnServer;
    public String channelId;
    public String id;
    public String account;
    public String protocol;
    public int platform;
    public String encryptToken;
    public String extension;
    public int netType;
    public int mnc;
    public int mediaType;
    public int autoReconnect;
}
