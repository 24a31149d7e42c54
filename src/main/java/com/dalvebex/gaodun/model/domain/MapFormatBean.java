package com.dalvebex.gaodun.model.domain;

import java.io.Serializable;

/**
 * A key and its label, as the filter and picker lists show them (key is what is sent).
 */
public class MapFormatBean implements Serializable {

    private String key;
    private String value;
    private boolean selected;

    public MapFormatBean() {
    }

    public MapFormatBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
