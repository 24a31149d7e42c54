// Stand-in for a NetEase SDK type that can't be had (the RTS data-tunnel engine API).
package com.netease.nimlib.rts.internal;

public abstract class RtsEngine {
    public abstract boolean start(RtsConfig config);

    public abstract boolean send(byte[] data, int length, long timestamp);

    public abstract void startUplink();

    public abstract boolean isConnected();

    public abstract void disconnect();
}
