// Stand-in for a NetEase SDK type that can't be had (events of the RTS data tunnel).
package com.netease.nimlib.rts.internal;

public interface RtsEngineListener {
    void onConnected();

    void onLogin(int code, String name);

    void onDisconnected();

    void onReceiveData(byte[] data, int length, long timestamp);

    void onUserJoin(long uid);

    void onUserLeave(long uid, int type);

    void onError(int type);
}
