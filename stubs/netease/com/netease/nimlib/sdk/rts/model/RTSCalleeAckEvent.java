// Stand-in for a NetEase SDK type that can't be had (RTS event: the callee's answer).
package com.netease.nimlib.sdk.rts.model;

import com.netease.nimlib.rts.RtsSession;
import com.netease.nimlib.sdk.rts.constant.RTSEventType;

public class RTSCalleeAckEvent extends RTSCommonEvent {
    public RTSCalleeAckEvent(RTSEventType type, RtsSession session) {
        super(type, session);
    }
}
