/*
 * Stand-in for the Ximalaya opensdk's XmNotificationCreater (audio service not served; see stubs/ in the
 * README): the playback notification is not shown.
 */
package com.ximalaya.ting.android.opensdk.player.appnotification;

import android.content.Context;

public class XmNotificationCreater {

    private static final XmNotificationCreater INSTANCE = new XmNotificationCreater();

    public static XmNotificationCreater getInstanse(Context context) {
        return INSTANCE;
    }

    public void initNotification(Context context, Class<?> targetActivity) {
    }
}
