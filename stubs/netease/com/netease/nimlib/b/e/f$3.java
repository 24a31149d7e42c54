// Stand-in for a NetEase SDK type that can't be had (f's upload listener, compiled out of f as f$3).
package com.netease.nimlib.b.e;

import com.netease.nimlib.sdk.nos.model.NosTransferInfo;

final class f$3 {
    f$3(f service, NosTransferInfo transferInfo, com.netease.nimlib.h.j callback) {
    }
}
