// Stand-in for a NetEase SDK type that can't be had (an RTS event: its type and session).
package com.netease.nimlib.sdk.rts.model;

import com.netease.nimlib.rts.RtsSession;
import com.netease.nimlib.sdk.rts.constant.RTSEventType;

public class RTSCommonEvent {
    public final RTSEventType type;
    public final RtsSession session;

    public RTSCommonEvent(RTSEventType type, RtsSession session) {
        this.type = type;
        this.session = session;
    }
}
