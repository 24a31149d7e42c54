// Stand-in for a NetEase SDK type that can't be had (AV-call response packet).
package com.netease.nimlib.avchat.biz.response.call;

import com.netease.nimlib.net.response.Response;

public class CallResponse extends Response {
}
