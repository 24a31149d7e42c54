// Stand-in for a NetEase SDK type that can't be had (push options of an RTS call).
package com.netease.nimlib.sdk.rts.model;

import java.io.Serializable;

public class RTSNotifyOption implements Serializable {
}
