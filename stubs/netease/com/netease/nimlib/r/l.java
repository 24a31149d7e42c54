// Stand-in for a NetEase SDK type that can't be had (obfuscated file-name helper: a(name) is the extension).
package com.netease.nimlib.r;

public final class l {
    public static String a(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }
}
