package com.dalvebex.gaodun.db;

/**
 * Entity of the AREA table: one cached city list (a JSON array) per city type.
 */
public class Area {

    private long city_type;
    private String content;

    public Area() {
    }

    public Area(long city_type, String content) {
        this.city_type = city_type;
        this.content = content;
    }

    public long getCity_type() {
        return city_type;
    }

    public void setCity_type(long city_type) {
        this.city_type = city_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
