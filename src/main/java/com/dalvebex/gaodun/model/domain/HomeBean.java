/*
 * Serializable plain holder of string fields such as title, logo, banner and link; unlike its
 * neighbours, it has no JSON parsing helper.
 */
package com.dalvebex.gaodun.model.domain;

import java.io.Serializable;

public class HomeBean implements Serializable {

    public String pkid;
    public String title;
    public String full_name;
    public String logo;
    public String editor_note;
    public String banner;
    public String topic_id;
    public String link_url;
    public String model_id;
    public String model_type;
    public String banner_path;
    public String official_posting;

}
