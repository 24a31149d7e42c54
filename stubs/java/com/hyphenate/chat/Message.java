/*
 * Stand-in for the Easemob/Hyphenate helpdesk SDK's Message (host service, not served; see stubs/ in the
 * README): the members the app reads off a chat message.
 */
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class Message {

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Type {
        TXT, CMD
    }

    private Direct direct = Direct.RECEIVE;
    private Type type = Type.TXT;
    private String from;
    private String msgId;
    private Object body;
    private final JSONObject attributes = new JSONObject();

    public Direct direct() {
        return direct;
    }

    public Type getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public String getMsgId() {
        return msgId;
    }

    public Object getBody() {
        return body;
    }

    public boolean isNotificationMessage() {
        return attributes.has("weichat");
    }

    public JSONObject getJSONObjectAttribute(String name) throws JSONException {
        return attributes.getJSONObject(name);
    }
}
