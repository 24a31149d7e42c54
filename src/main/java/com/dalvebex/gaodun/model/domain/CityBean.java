package com.dalvebex.gaodun.model.domain;

import java.io.Serializable;

/**
 * A city: region id and name, with the first letter the city list groups by.
 */
public class CityBean implements Serializable {

    private String region_id;
    private String region_name;
    private String sortLetters;

    public String getRegion_id() {
        return region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public String getSortLetters() {
        return sortLetters;
    }
}
