// Stand-in for a NetEase SDK type that can't be had (obfuscated SDK settings: e() is the NOS download host, none here).
package com.netease.nimlib.d;

public final class c {
    public static String e() {
        return null;
    }
}
