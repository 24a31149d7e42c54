// Stand-in for a NetEase SDK type that can't be had (obfuscated abortable handle over the thing c it aborts).
package com.netease.nimlib.h;

public abstract class g<T> implements com.netease.nimlib.sdk.a_2 {
    protected final T c;

    public g(T c) {
        this.c = c;
    }
}
