/*
 * Holds one search hit as read-only Strings: its id, title, content, creation time and a forum
 * title.
 */
package com.dalvebex.gaodun.model.domain;

import java.io.Serializable;

/**
 * A topic found by /SnsTopic/search.
 */
public class SearchTopicBean implements Serializable {

    private String pkid;
    private String title;
    private String content;
    private String create_time;
    private String forum_title;

    public String getPkid() {
        return pkid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getForum_title() {
        return forum_title;
    }
}
