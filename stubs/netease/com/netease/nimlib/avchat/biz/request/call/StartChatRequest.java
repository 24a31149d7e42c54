// Stand-in for a NetEase SDK type that can't be had (AV-call request packet; the IM link that would send it is not rebuilt).
package com.netease.nimlib.avchat.biz.request.call;

import com.netease.nimlib.net.Request;

public class StartChatRequest extends Request {
    public StartChatRequest(String account, boolean accept, String extra) {
    }
}
