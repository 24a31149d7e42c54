// Stand-in for a NetEase SDK type that can't be had (obfuscated NOS URL helper; URLs are kept as given).
package com.netease.nimlib.k.a.c;

public final class c {
    public static String a(String url, String host) {
        return url;
    }

    public static String a(String url, d thumbType, int width, int height) {
        return url;
    }
}
