/*
 * Stand-in for the Easemob/Hyphenate helpdesk SDK's ChatManager (host service, not served; see stubs/ in the
 * README): one Conversation per service number, and the registered message listeners (no messages arrive
 * without the chat server).
 */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatManager {

    private final Map<String, Conversation> conversations = new HashMap<>();
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();

    public interface MessageListener {
        void onMessage(List<Message> messages);

        void onCmdMessage(List<Message> messages);

        void onMessageStatusUpdate();

        void onMessageSent();
    }

    public void addMessageListener(MessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    public synchronized Conversation getConversation(String serviceNumber) {
        Conversation conversation = conversations.get(serviceNumber);
        if (conversation == null) {
            conversation = new Conversation();
            conversations.put(serviceNumber, conversation);
        }
        return conversation;
    }
}
