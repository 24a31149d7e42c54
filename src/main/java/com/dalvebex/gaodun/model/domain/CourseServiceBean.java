package com.dalvebex.gaodun.model.domain;

import java.io.Serializable;

/**
 * A paid service of the service introduction grid (/PaidService/ServiceList): its page, buy
 * link, and the name and banner its cell shows.
 */
public class CourseServiceBean implements Serializable {

    public String pkid;
    public String url;
    public String buy_link;
    public String title;
    public String banner;
}
