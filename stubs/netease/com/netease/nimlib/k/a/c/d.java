// Stand-in for a NetEase SDK type that can't be had (obfuscated NOS thumbnail modes).
package com.netease.nimlib.k.a.c;

public enum d {
    Internal, External, Crop
}
