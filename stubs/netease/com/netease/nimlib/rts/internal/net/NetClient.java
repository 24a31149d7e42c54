// Stand-in for a NetEase SDK type that can't be had (JNI front of the native transport librts_network, which no one serves and is not rebuilt).
package com.netease.nimlib.rts.internal.net;

public final class NetClient {
    public interface Callback {
        void onConnected();

        void onLogin(LoginResult info);

        void onDisconnected();

        void onReceiveData(byte[] data, int length, long timestamp);

        void onUserJoin(UserJoinInfo info);

        void onUserLeave(long uid, int type);

        void onError(int type);
    }

    private final Callback callback;

    public NetClient(Callback callback) {
        this.callback = callback;
    }

    public native boolean init();

    public native boolean connect(NetConfig config);

    public native boolean isConnected();

    public native boolean send(byte[] data, int length, long timestamp);

    public native void startUplink();

    public native void disconnect();
}
