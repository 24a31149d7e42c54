// Stand-in for a NetEase SDK type that can't be had (base of the RTS response handlers; the request/result bookkeeping of the IM link is not rebuilt).
package com.netease.nimlib.biz.handler;

import com.netease.nimlib.biz.Request;
import com.netease.nimlib.biz.protocol.Response;

import java.io.Serializable;

public abstract class ResponseHandler {
    public abstract void onResponse(Response response);

    /** The request a reply answers; no requests are tracked here. */
    protected Request getRequest(Response response) {
        return null;
    }

    /** Completes the caller's future with the reply; no futures are tracked here. */
    protected void notifyResult(Response response, Serializable result) {
    }
}
