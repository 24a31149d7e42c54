/*
 * Stand-in for the Easemob/Hyphenate helpdesk UI kit's CommonUtils (host service, not served; see stubs/ in
 * the README): a message's text for a notification.
 */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;

import com.hyphenate.chat.Message;

public class CommonUtils {
    public static String getMessageDigest(Message message, Context context) {
        return message.getBody() == null ? "" : message.getBody().toString();
    }
}
