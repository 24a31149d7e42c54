// Stand-in for a NetEase SDK type that can't be had (obfuscated service base: g() is the callback of the current call).
package com.netease.nimlib.h;

public class i {
    protected j g() {
        return new j();
    }
}
