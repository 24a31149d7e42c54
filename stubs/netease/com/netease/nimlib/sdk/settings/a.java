// Stand-in for a NetEase SDK type that can't be had (obfuscated settings service interface).
package com.netease.nimlib.sdk.settings;

public interface a {
    boolean a();

    com.netease.nimlib.sdk.b<Void> a(boolean on);
}
