// Stand-in for a NetEase SDK type that can't be had (the SDK's observer bus; no observers are registered here).
package com.netease.nimlib.service;

public final class ObserverManager {
    public static void dispatch(String key, Object event) {
    }
}
