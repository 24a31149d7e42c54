/*
 * Stand-in for the Easemob/Hyphenate helpdesk SDK's Conversation (host service, not served; see stubs/ in the
 * README): the unread count of one chat.
 */
package com.hyphenate.chat;

public class Conversation {

    private int unreadMsgCount;

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void markAllMessagesAsRead() {
        unreadMsgCount = 0;
    }
}
