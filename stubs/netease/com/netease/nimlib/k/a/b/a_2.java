// Stand-in for a NetEase SDK type that can't be had (obfuscated NOS upload manager; uploads are not rebuilt, the callback fails with 415).
package com.netease.nimlib.k.a.b;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public Runnable a(String path, String md5, com.netease.nimlib.h.j callback, Object listener) {
        callback.a(415).a();
        return new Runnable() {
            @Override
            public void run() {
            }
        };
    }

    public void a(Runnable upload) {
    }
}
