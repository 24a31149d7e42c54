// Stand-in for a NetEase SDK type that can't be had (base of the AV-call response packets).
package com.netease.nimlib.net.response;

public abstract class Response {
}
