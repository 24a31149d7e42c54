// Stand-in for a NetEase SDK type that can't be had (push options of an AV call).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNotifyOption {
}
