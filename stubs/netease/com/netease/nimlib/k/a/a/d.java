// Stand-in for a NetEase SDK type that can't be had (obfuscated NOS download request).
package com.netease.nimlib.k.a.a;

public final class d {
    public final String url;
    public final String path;
    public final Object listener;

    public d(String url, String path, Object listener) {
        this.url = url;
        this.path = path;
        this.listener = listener;
    }
}
