// Stand-in for a NetEase SDK type that can't be had (base of the inbound RTS protocol packets).
package com.netease.nimlib.biz.response;

public abstract class Response {
}
