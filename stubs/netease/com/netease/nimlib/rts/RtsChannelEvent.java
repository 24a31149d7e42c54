// Stand-in for a NetEase SDK type that can't be had (an RTS event for one channel).
package com.netease.nimlib.rts;

import com.netease.nimlib.sdk.rts.model.RTSCommonEvent;

public class RtsChannelEvent {
    public final long channelId;
    public final RTSCommonEvent event;

    public RtsChannelEvent(long channelId, RTSCommonEvent event) {
        this.channelId = channelId;
        this.event = event;
    }
}
