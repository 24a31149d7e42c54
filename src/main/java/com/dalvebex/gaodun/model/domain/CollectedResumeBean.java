/*
 * Holds one collected resume's display fields as Strings. It has no setters and no constructor, so
 * its values arrive only by reflective filling such as JSON parsing, and each getter returns its
 * field unchanged.
 */
package com.dalvebex.gaodun.model.domain;

import java.io.Serializable;

/**
 * A resume in a collected-resumes list.
 */
public class CollectedResumeBean implements Serializable {

    private String name;
    private String code;
    private String title;
    private String enterprise_name;
    private String graduate_school;
    private String detail_major;
    /**
     * create_time is kept as the text received, so any date formatting or ordering happens in the
     * caller.
     */
    private String create_time;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public String getGraduate_school() {
        return graduate_school;
    }

    public String getDetail_major() {
        return detail_major;
    }

    public String getCreate_time() {
        return create_time;
    }
}
