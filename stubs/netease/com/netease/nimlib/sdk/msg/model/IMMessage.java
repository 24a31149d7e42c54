// Stand-in for a NetEase SDK type that can't be had (an IM message).
package com.netease.nimlib.sdk.msg.model;

public interface IMMessage {
}
