// Stand-in for a NetEase SDK type that can't be had (a system message).
package com.netease.nimlib.sdk.msg.model;

public class SystemMessage {
}
