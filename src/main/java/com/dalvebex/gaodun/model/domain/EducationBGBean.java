package com.dalvebex.gaodun.model.domain;

import java.io.Serializable;

/**
 * One entry of a resume section (education, internship, extracurricular, school office, honour).
 */
public class EducationBGBean implements Serializable {

    /** The entry's id on the server; the section editors send it back to change this entry. */
    private String pkid;
    private String school_name;
    private String start_time;
    private String finish_time;
    private String major_title;
    private String organization;
    private String quarters;
    private String content;
    private String description;
    private String period;
    private String job_title;
    private MapFormatBean degree;

    public String getSchool_name() {
        return school_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public String getMajor_title() {
        return major_title;
    }

    public String getOrganization() {
        return organization;
    }

    public String getQuarters() {
        return quarters;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public String getPeriod() {
        return period;
    }

    public String getJob_title() {
        return job_title;
    }

    public MapFormatBean getDegree() {
        return degree;
    }
}
