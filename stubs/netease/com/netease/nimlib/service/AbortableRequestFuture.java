// Stand-in for a NetEase SDK type that can't be had (abortable future over a sent RTS request).
package com.netease.nimlib.service;

import com.netease.nimlib.sdk.AbortableFuture;

public abstract class AbortableRequestFuture<T> implements AbortableFuture {
    protected final T request;

    public AbortableRequestFuture(T request) {
        this.request = request;
    }
}
