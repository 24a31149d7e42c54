// Stand-in for a NetEase SDK type that can't be had (obfuscated name of the abortable call handle).
package com.netease.nimlib.sdk;

public interface a_2<T> extends b<T> {
    boolean a();
}
