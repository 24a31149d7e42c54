/*
 * Holds one community message as parsed from the server: who acted, when, what kind of message it
 * is, and snapshots of the topic and reply it concerns. Every field is a String with only a
 * getter, so the bean is filled by reflection and read as it is.
 */
package com.dalvebex.gaodun.model.domain;

import java.io.Serializable;

/**
 * A community message: a reply, praise or notice about the user's topics.
 */
public class TopicMessageBean implements Serializable {

    private String title;
    private String content;
    private String send_time;
    private String status;
    private String operator_id;
    /**
     * type and status are codes kept as text. Compare them with equals against the expected code,
     * never with ==, since == compares references.
     */
    private String type;
    private String nickname;
    private String sns_avatar;
    private String gender;
    private String create_time;
    private String comment;
    private String receve;
    /**
     * The topic_ and reply_ groups mirror each other, so a screen that shows either side reads the
     * same four kinds of value from one prefix or the other.
     */
    private String topic_title;
    private String topic_status;
    private String topic_image;
    private String topic_voice;
    private String reply_content;
    private String reply_status;
    private String reply_image;
    private String reply_voice;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSend_time() {
        return send_time;
    }

    public String getStatus() {
        return status;
    }

    public String getOperator_id() {
        return operator_id;
    }

    public String getType() {
        return type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSns_avatar() {
        return sns_avatar;
    }

    public String getGender() {
        return gender;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getComment() {
        return comment;
    }

    public String getReceve() {
        return receve;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public String getTopic_status() {
        return topic_status;
    }

    public String getTopic_image() {
        return topic_image;
    }

    public String getTopic_voice() {
        return topic_voice;
    }

    public String getReply_content() {
        return reply_content;
    }

    public String getReply_status() {
        return reply_status;
    }

    public String getReply_image() {
        return reply_image;
    }

    public String getReply_voice() {
        return reply_voice;
    }
}
