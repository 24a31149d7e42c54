// Stand-in for a NetEase SDK type that can't be had (the RTS observer interface; its name keys the events).
package com.netease.nimlib.rts;

public interface RtsObserver {
}
