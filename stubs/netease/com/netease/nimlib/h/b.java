// Stand-in for a NetEase SDK type that can't be had (obfuscated observer notifier; no observers are registered here).
package com.netease.nimlib.h;

import com.netease.nimlib.sdk.nos.model.NosTransferInfo;

public final class b {
    public static void a(NosTransferInfo transferInfo) {
    }

    public static void a(int unreadCount) {
    }
}
