package com.netease.nimlib.rts.observe;

import com.netease.nimlib.rts.RtsChannelEvent;
import com.netease.nimlib.rts.RtsObserver;
import com.netease.nimlib.service.ObserverManager;

public final class RtsEventPublisher {

    // Observers are keyed by the observer interface's simple name.
    public static void publishEvent(RtsChannelEvent event) {
        // Subscribers must register under "RtsObserver/observeEvent" to receive these.
        ObserverManager.dispatch(RtsObserver.class.getSimpleName() + "/observeEvent", event);
    }
}
