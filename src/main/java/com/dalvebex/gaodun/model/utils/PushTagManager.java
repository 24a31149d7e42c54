package com.dalvebex.gaodun.model.utils;

import android.content.Context;

/**
 * The push alias and tag of the signed-in user. No push service is linked into this build, so
 * they are only kept in the user's preferences, where a push client would read them.
 */
public class PushTagManager {

    private static final String PREFS = "user";
    private static final PushTagManager INSTANCE = new PushTagManager();

    public static PushTagManager getInstance() {
        return INSTANCE;
    }

    public void setAlias(String alias, Context context) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString("push_alias", alias).apply();
    }

    public void setTag(String tag, Context context) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString("push_tag", tag).apply();
    }
}
