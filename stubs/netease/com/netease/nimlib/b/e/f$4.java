// Stand-in for a NetEase SDK type that can't be had (f's download listener, compiled out of f as f$4).
package com.netease.nimlib.b.e;

import com.netease.nimlib.sdk.nos.model.NosTransferInfo;

final class f$4 {
    f$4(f service, NosTransferInfo transferInfo, com.netease.nimlib.h.j callback, String url) {
    }
}
