// Stand-in for a NetEase SDK type that can't be had (result handle of an SDK call).
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
}
