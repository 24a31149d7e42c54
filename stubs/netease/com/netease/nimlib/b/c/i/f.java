// Stand-in for a NetEase SDK type that can't be had (obfuscated settings-update protocol task).
package com.netease.nimlib.b.c.i;

public final class f {
    public final com.netease.nimlib.n.d.b.c config;
    public com.netease.nimlib.h.j callback;

    public f(com.netease.nimlib.n.d.b.c config) {
        this.config = config;
    }

    public void a(com.netease.nimlib.h.j callback) {
        this.callback = callback;
    }
}
