/*
 * Holds one forum entry for display: id, title, icon, tip text and two counters, all Strings with
 * no setters.
 */
package com.dalvebex.gaodun.model.domain;

import java.io.Serializable;

/**
 * A forum of the community tab (/SnsForum/getList).
 */
public class TopicInfo implements Serializable {

    private String pkid;
    private String title;
    private String icon_image;
    private String tips_title;
    private String tips_content;
    /**
     * likes and cnt are text, so parse them before any arithmetic and expect null when they are
     * absent.
     */
    private String likes;
    private String cnt;

    public String getPkid() {
        return pkid;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon_image() {
        return icon_image;
    }

    public String getTips_title() {
        return tips_title;
    }

    public String getTips_content() {
        return tips_content;
    }

    public String getLikes() {
        return likes;
    }

    public String getCnt() {
        return cnt;
    }
}
