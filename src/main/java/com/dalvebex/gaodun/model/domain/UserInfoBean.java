/*
 * Holds the basic resume part as parsed: name, contact and study details as Strings, plus the
 * living city as a nested city bean. There are no setters, so the values are read only through the
 * getters.
 */
package com.dalvebex.gaodun.model.domain;

import java.io.Serializable;

/**
 * The basic part of a resume.
 */
public class UserInfoBean implements Serializable {

    private String name;
    private String gender;
    private String education;
    private String graduate_school;
    private String detail_major;
    private String birth_date;
    private String contact_mobile;
    private String contact_email;
    private String id_number;
    private String politics_status;
    private String avatar;
    private String dear_hr;
    /**
     * living_city is the one nested object, so it can be null on its own while the text fields are
     * set. Check it before reading its id or name.
     */
    private CityBean living_city;

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getEducation() {
        return education;
    }

    public String getGraduate_school() {
        return graduate_school;
    }

    public String getDetail_major() {
        return detail_major;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public String getContact_mobile() {
        return contact_mobile;
    }

    public String getContact_email() {
        return contact_email;
    }

    public String getId_number() {
        return id_number;
    }

    public String getPolitics_status() {
        return politics_status;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDear_hr() {
        return dear_hr;
    }

    public CityBean getLiving_city() {
        return living_city;
    }
}
