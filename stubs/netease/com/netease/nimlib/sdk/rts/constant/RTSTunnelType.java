// Stand-in for a NetEase SDK type that can't be had (RTS tunnel types, sent as bytes).
package com.netease.nimlib.sdk.rts.constant;

public enum RTSTunnelType {
    DATA((byte) 1);

    private final byte value;

    RTSTunnelType(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }
}
