// Stand-in for a NetEase SDK type that can't be had (RTS event: account to uid mapping of a channel).
package com.netease.nimlib.rts;

import com.netease.nimlib.sdk.rts.constant.RTSEventType;
import com.netease.nimlib.sdk.rts.model.RTSCommonEvent;

public class AccountMappingEvent extends RTSCommonEvent {
    public AccountMappingEvent(RTSEventType type, RtsSession session) {
        super(type, session);
    }
}
