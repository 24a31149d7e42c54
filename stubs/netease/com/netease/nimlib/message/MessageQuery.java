// Stand-in for a NetEase SDK type that can't be had (query of the IM message store, which is not rebuilt: it holds no messages).
package com.netease.nimlib.message;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public final class MessageQuery {
    public static IMMessage queryMessage(long messageId) {
        return null;
    }
}
