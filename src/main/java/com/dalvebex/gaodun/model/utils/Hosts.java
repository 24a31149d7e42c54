package com.dalvebex.gaodun.model.utils;

import android.content.Context;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;

/**
 * The backend root, the one source for every request URL: the "server_url" setting in the
 * "settings" preferences, by default the server_url string resource. No trailing slash; callers
 * append "/Controller/action".
 */
public class Hosts {

    public static final String PREFS = "settings";
    public static final String KEY_SERVER_URL = "server_url";

    public static String getHost() {
        Context context = BaseApplication.mApp;
        String url = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_SERVER_URL, null);
        if (url == null || url.trim().length() == 0) {
            url = context.getString(R.string.server_url);
        }
        url = url.trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }
}
