// Stand-in for a NetEase SDK type that can't be had (RTS event: another client of the callee answered).
package com.netease.nimlib.sdk.rts.model;

import com.netease.nimlib.rts.RtsSession;
import com.netease.nimlib.sdk.rts.constant.RTSEventType;

public class RTSOnlineAckEvent extends RTSCommonEvent {
    public final int clientType;

    public RTSOnlineAckEvent(RTSEventType type, RtsSession session, int clientType) {
        super(type, session);
        this.clientType = clientType;
    }
}
