// Stand-in for a NetEase SDK type that can't be had (obfuscated SDK database; not rebuilt, a(sql) runs nothing).
package com.netease.nimlib.e;

public final class e {
    private static final e INSTANCE = new e();

    public static e a() {
        return INSTANCE;
    }

    public e e() {
        return this;
    }

    public void a(String sql) {
    }
}
