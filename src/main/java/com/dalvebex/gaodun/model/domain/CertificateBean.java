package com.dalvebex.gaodun.model.domain;

import java.io.Serializable;

/**
 * A certificate of the resume (CertificateBean list of /StudentCertificate/getListV3). status null, "" or "0" hides it; "1" studying, else passed.
 */
public class CertificateBean implements Serializable {

    /** The entry's id on the server; the section editors send it back to change this entry. */
    private String pkid;
    private String certificate_name;
    private String status;
    private String level_course;
    private String level_course_on;
    private String score;

    public String getCertificate_name() {
        return certificate_name;
    }

    public String getStatus() {
        return status;
    }

    public String getLevel_course() {
        return level_course;
    }

    public String getLevel_course_on() {
        return level_course_on;
    }

    public String getScore() {
        return score;
    }
}
