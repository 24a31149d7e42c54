/*
 * Holds one position or delivery row as Strings for display. Nothing assigns the fields except
 * reflective filling, and each getter returns its own field without any fallback.
 */
package com.dalvebex.gaodun.model.domain;

import java.io.Serializable;

/**
 * A job position in the position lists (/Post/getList) and a delivery record. post_status "2" = offline; post_source "1" = recommended.
 */
public class PositionBean implements Serializable {

    private String pkid;
    /**
     * Pairs such as pkid and post_id, title and post_title, and create_time and post_create_time
     * are separate fields with no link between them, so a value filled under one key leaves the
     * other field null.
     */
    private String post_id;
    private String title;
    private String post_title;
    private String logo;
    /**
     * The status and source codes are text, so compare them with "2".equals(post_status) or
     * "1".equals(post_source), which is also false for null.
     */
    private String post_status;
    private String post_source;
    private String create_time;
    private String post_create_time;
    private String post_city;
    private String region_name;
    /**
     * salary_range here is a plain String, unlike the key and label pair of the same name in
     * InternshipIntentionBean.
     */
    private String salary_range;
    private String education;
    private String week_available;
    private String keep_on;
    private String enterprise_name;
    private String industry_name;
    private String scale_name;

    public String getPkid() {
        return pkid;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPost_title() {
        return post_title;
    }

    public String getLogo() {
        return logo;
    }

    public String getPost_status() {
        return post_status;
    }

    public String getPost_source() {
        return post_source;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPost_create_time() {
        return post_create_time;
    }

    public String getPost_city() {
        return post_city;
    }

    public String getRegion_name() {
        return region_name;
    }

    public String getSalary_range() {
        return salary_range;
    }

    public String getEducation() {
        return education;
    }

    public String getWeek_available() {
        return week_available;
    }

    public String getKeep_on() {
        return keep_on;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public String getScale_name() {
        return scale_name;
    }
}
