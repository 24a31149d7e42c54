/*
 * Holds one floor of a topic as parsed from the server, together with its picture list and a list
 * of reply beans. Getters return the stored fields and lists directly, with no copying or checks.
 */
package com.dalvebex.gaodun.model.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A floor (follow-up post) under a topic, with its first comments.
 */
public class FollowInvitationBean implements Serializable {

    private String pkid;
    private String floor;
    private String anonymous;
    private String content;
    private String create_time;
    private String nickname;
    private String sns_avatar;
    private String gender;
    private String student_id;
    private String voice;
    private List<ImageInfoBean> image;
    /**
     * commentTotal is read on its own and is not computed from this list, so the two may differ.
     * An int field left unset reads 0, unlike the null of the String fields.
     */
    private List<CommentInvitationBean> comment;
    private int commentTotal;

    public String getPkid() {
        return pkid;
    }

    public String getFloor() {
        return floor;
    }

    public String getAnonymous() {
        return anonymous;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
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

    public String getVoice() {
        return voice;
    }

    public List<ImageInfoBean> getImage() {
        return image;
    }

    public List<CommentInvitationBean> getComment() {
        return comment;
    }

    public int getCommentTotal() {
        return commentTotal;
    }
}
