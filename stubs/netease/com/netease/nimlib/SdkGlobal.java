// Stand-in for a NetEase SDK type that can't be had (the IM SDK's globals; no SDK session is set up here, both are null).
package com.netease.nimlib;

import android.content.Context;

public final class SdkGlobal {
    private static Context context;
    private static String account;

    public static Context getContext() {
        return context;
    }

    public static String getAccount() {
        return account;
    }
}
