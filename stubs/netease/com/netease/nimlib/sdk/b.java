// Stand-in for a NetEase SDK type that can't be had (obfuscated name of the call handle; results come through the service's callback).
package com.netease.nimlib.sdk;

public interface b<T> {
}
