package com.dalvebex.gaodun.model.domain;

import java.io.Serializable;

/**
 * A home banner: image, and either a link or a native screen (model_type, model_id).
 */
public class HomeBannerBean implements Serializable {

    private String banner_path;
    private String link_url;
    private String model_type;
    private String model_id;

    public String getBanner_path() {
        return banner_path;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getModel_type() {
        return model_type;
    }

    public String getModel_id() {
        return model_id;
    }
}
