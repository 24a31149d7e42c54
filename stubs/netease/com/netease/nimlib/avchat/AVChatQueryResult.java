// Stand-in for a NetEase SDK type that can't be had (result of an AV-call query).
package com.netease.nimlib.avchat;

public class AVChatQueryResult {
}
