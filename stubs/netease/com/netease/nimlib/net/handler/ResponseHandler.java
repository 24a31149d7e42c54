// Stand-in for a NetEase SDK type that can't be had (base of the AV-call response handlers).
package com.netease.nimlib.net.handler;

public abstract class ResponseHandler {
}
