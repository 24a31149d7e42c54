// Stand-in for a NetEase SDK type that can't be had (tunnel settings of an RTS session).
package com.netease.nimlib.rts;

import java.io.Serializable;

public class TunnelInfo implements Serializable {
    public final String config;

    public TunnelInfo(String config) {
        this.config = config;
    }
}
