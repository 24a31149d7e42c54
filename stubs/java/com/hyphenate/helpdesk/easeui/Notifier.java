/*
 * Stand-in for the Easemob/Hyphenate helpdesk UI kit's Notifier (host service, not served; see stubs/ in the
 * README): keeps the app's NotificationInfoProvider (no chat messages arrive to notify about).
 */
package com.hyphenate.helpdesk.easeui;

import android.content.Intent;

import com.hyphenate.chat.Message;

public class Notifier {

    private NotificationInfoProvider notificationInfoProvider;

    public interface NotificationInfoProvider {
        String getDisplayedText(Message message);

        String getLatestText(Message message, int fromUsersNum, int messageNum);

        String getTitle(Message message);

        int getSmallIcon(Message message);

        Intent getLaunchIntent(Message message);
    }

    public void setNotificationInfoProvider(NotificationInfoProvider provider) {
        notificationInfoProvider = provider;
    }
}
