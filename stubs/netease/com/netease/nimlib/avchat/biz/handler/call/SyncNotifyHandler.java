// Stand-in for a NetEase SDK type that can't be had (handler of AV-call responses; the protocol stack that feeds it is not rebuilt).
package com.netease.nimlib.avchat.biz.handler.call;

import com.netease.nimlib.net.handler.ResponseHandler;

public class SyncNotifyHandler extends ResponseHandler {
}
