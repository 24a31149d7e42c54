/*
 * Holds one topic as the lists show it: author, counters and flags kept as Strings, plus a tag
 * list. Apart from reflective filling, only the topic id and count can be set, and the
 * one-argument constructor makes a bean with just the id and every other field null.
 */
package com.dalvebex.gaodun.model.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A community topic in the topic lists. is_top "1" = pinned; count is set by the list adapters.
 */
public class InvitationInfoBean implements Serializable {

    private String topic_id;
    private String title;
    private String content;
    private String nickname;
    private String sns_avatar;
    private String gender;
    private String student_id;
    /**
     * The counters and flags are text, not numbers. Compare them with "1".equals(value), which
     * also copes with null, and parse them before any arithmetic.
     */
    private String comment_num;
    private String favor_num;
    private String refresh_time;
    private String is_top;
    private String is_hot;
    private String sham_hot;
    private String official_posting;
    private String vip;
    private String singeimage;
    private String voice;
    private String count;
    private List<InvitationTagBean> tag;

    /**
     * Declaring the one-argument constructor removes Java's implicit no-argument one, so this
     * explicit one keeps new InvitationInfoBean() available.
     */
    public InvitationInfoBean() {
    }

    public InvitationInfoBean(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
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

    public String getStudent_id() {
        return student_id;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getFavor_num() {
        return favor_num;
    }

    public String getRefresh_time() {
        return refresh_time;
    }

    public String getIs_top() {
        return is_top;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public String getSham_hot() {
        return sham_hot;
    }

    public String getOfficial_posting() {
        return official_posting;
    }

    public String getVip() {
        return vip;
    }

    public String getSingeimage() {
        return singeimage;
    }

    public String getVoice() {
        return voice;
    }

    public String getCount() {
        return count;
    }

    /**
     * count is the only display field a caller can change after parsing, and the setter replaces
     * it with no check.
     */
    public void setCount(String count) {
        this.count = count;
    }

    public List<InvitationTagBean> getTag() {
        return tag;
    }
}
