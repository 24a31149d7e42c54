/*
 * Gathers the parsed sections of one resume: the basic part, the internship wish, five lists of
 * the shared entry type and a certificate list.
 */
package com.dalvebex.gaodun.model.domain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The whole resume of /Resume/getInfoEn; the JSON keys are the section names.
 */
public class ResumeBean implements Serializable {

    private UserInfoBean basic;
    private InternshipIntentionBean expect;
    /**
     * The five lists share EducationBGBean, so which of its fields are filled depends on the
     * section. Getters return these same lists, so a change made through them shows in the bean,
     * and a missing section stays null.
     */
    private ArrayList<EducationBGBean> education;
    private ArrayList<EducationBGBean> practice;
    private ArrayList<EducationBGBean> activity;
    private ArrayList<EducationBGBean> school;
    private ArrayList<EducationBGBean> prize;
    private ArrayList<CertificateBean> cert;

    public UserInfoBean getBasic() {
        return basic;
    }

    public InternshipIntentionBean getExpect() {
        return expect;
    }

    public ArrayList<EducationBGBean> getEducation() {
        return education;
    }

    public ArrayList<EducationBGBean> getPractice() {
        return practice;
    }

    public ArrayList<EducationBGBean> getActivity() {
        return activity;
    }

    public ArrayList<EducationBGBean> getSchool() {
        return school;
    }

    public ArrayList<EducationBGBean> getPrize() {
        return prize;
    }

    public ArrayList<CertificateBean> getCert() {
        return cert;
    }
}
