// Stand-in for a NetEase SDK type that can't be had (obfuscated login state; f() is the setting's current value).
package com.netease.nimlib.b;

public final class f_2 {
    public static boolean f() {
        return false;
    }
}
