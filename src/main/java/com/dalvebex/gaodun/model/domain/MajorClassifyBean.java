/*
 * Holds one selectable category with its id, its title and a selection flag. The three-argument
 * constructor builds entries in code, and the flag is the only field that can change later.
 */
package com.dalvebex.gaodun.model.domain;

import java.io.Serializable;

/**
 * A major or position category (/MajorType/getList, /PostCategory/getList); ifSelected marks the
 * user's current choice.
 */
public class MajorClassifyBean implements Serializable {

    private String pkid;
    private String title;
    private boolean ifSelected;

    public MajorClassifyBean() {
    }

    public MajorClassifyBean(String pkid, String title, boolean ifSelected) {
        this.pkid = pkid;
        this.title = title;
        this.ifSelected = ifSelected;
    }

    public String getPkid() {
        return pkid;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIfSelected() {
        return ifSelected;
    }

    /**
     * Nothing here clears the other entries, so keeping a single choice is up to the caller.
     */
    public void setIfSelected(boolean ifSelected) {
        this.ifSelected = ifSelected;
    }
}
