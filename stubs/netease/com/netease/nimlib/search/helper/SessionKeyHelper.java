// Stand-in for a NetEase SDK type that can't be had (session keys, written "<SessionTypeEnum name>/<session id>").
package com.netease.nimlib.search.helper;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public final class SessionKeyHelper {
    public static SessionTypeEnum getSessionType(String sessionKey) {
        return SessionTypeEnum.valueOf(sessionKey.substring(0, sessionKey.indexOf('/')));
    }

    public static String getSessionId(String sessionKey) {
        return sessionKey.substring(sessionKey.indexOf('/') + 1);
    }
}
