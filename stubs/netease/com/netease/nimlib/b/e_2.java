// Stand-in for a NetEase SDK type that can't be had (obfuscated IM link that sends protocol tasks; the link is not rebuilt, nothing is sent).
package com.netease.nimlib.b;

public final class e_2 {
    private static final e_2 INSTANCE = new e_2();

    public static e_2 a() {
        return INSTANCE;
    }

    public void a(com.netease.nimlib.b.c.i.f task) {
    }
}
