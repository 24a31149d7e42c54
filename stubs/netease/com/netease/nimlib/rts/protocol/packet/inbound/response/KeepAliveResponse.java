// Stand-in for a NetEase SDK type that can't be had (inbound RTS protocol packet).
package com.netease.nimlib.rts.protocol.packet.inbound.response;

import com.netease.nimlib.biz.response.Response;

public class KeepAliveResponse extends Response {
}
