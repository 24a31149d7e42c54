// Stand-in for a NetEase SDK type that can't be had (RTS event: a control command from the peer).
package com.netease.nimlib.sdk.rts.model;

import com.netease.nimlib.rts.RtsSession;
import com.netease.nimlib.sdk.rts.constant.RTSEventType;

public class RTSControlEvent extends RTSCommonEvent {
    public final byte command;
    public final String content;

    public RTSControlEvent(RTSEventType type, RtsSession session, byte command, String content) {
        super(type, session);
        this.command = command;
        this.content = content;
    }
}
