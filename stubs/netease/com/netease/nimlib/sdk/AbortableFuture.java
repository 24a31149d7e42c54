// Stand-in for a NetEase SDK type that can't be had (result handle of an SDK call that can be aborted).
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
