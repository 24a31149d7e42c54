/*
 * Stand-in for the Easemob/Hyphenate helpdesk SDK's ChatClient (host service, not served; see stubs/ in the
 * README). Holds the logged-in account in memory: login records it and reports success, logout clears it;
 * no chat server is contacted.
 */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {

    private static final ChatClient INSTANCE = new ChatClient();

    private final ChatManager chatManager = new ChatManager();
    private String currentUser;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, Options options) {
        return true;
    }

    public void setDebugMode(boolean debug) {
    }

    public ChatManager getChat() {
        return chatManager;
    }

    public void login(String userName, String password, Callback callback) {
        if (userName == null || userName.length() == 0) {
            callback.onError(1, "user name is empty");
            return;
        }
        currentUser = userName;
        callback.onSuccess();
    }

    public void logout(boolean unbindToken, Callback callback) {
        currentUser = null;
        callback.onSuccess();
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUserName() {
        return currentUser;
    }

    /** The SDK's settings; the stand-in keeps none of them. */
    public static class Options {
        public void setAppkey(String appKey) {
        }

        public void setTenantId(String tenantId) {
        }

        public void setMipushConfig(String appId, String appKey) {
        }

        public void setHuaweiPushAppId(String appId) {
        }
    }

    public interface ConnectionListener {
    }
}
