/*
 * Carries one reply as read from the server: the ids tie it to a topic, a floor and a replied
 * message, the g_ fields carry the target's text, and the image list carries its pictures. Nothing
 * here assigns a field, so values come from reflective parsing, and each getter returns the stored
 * value or reference as it is.
 */
package com.dalvebex.gaodun.model.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A reply to a topic (own replies list, reply floors). The g_ fields describe the topic or floor replied to.
 */
public class CommentInvitationBean implements Serializable {

    private String pkid;
    private String topic_id;
    private String reply_id;
    private String floor;
    private String floor_reply_id;
    private String content;
    private String create_time;
    private String refresh_time;
    private String nickname;
    private String g_nickname;
    private String g_content;
    private String g_title;
    private String g_status;
    private String type;
    private String voice;
    /**
     * The getter hands out this same list, not a copy. A reply with no images can leave it null,
     * so callers check for null before iterating.
     */
    private List<ImageInfoBean> image;

    public String getPkid() {
        return pkid;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public String getReply_id() {
        return reply_id;
    }

    public String getFloor() {
        return floor;
    }

    public String getFloor_reply_id() {
        return floor_reply_id;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getRefresh_time() {
        return refresh_time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getG_nickname() {
        return g_nickname;
    }

    public String getG_content() {
        return g_content;
    }

    public String getG_title() {
        return g_title;
    }

    public String getG_status() {
        return g_status;
    }

    public String getType() {
        return type;
    }

    public String getVoice() {
        return voice;
    }

    public List<ImageInfoBean> getImage() {
        return image;
    }
}
