// Stand-in for a NetEase SDK type that can't be had (attachment of an IM message).
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
}
