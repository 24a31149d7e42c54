package com.dalvebex.gaodun.model.domain;

import java.io.Serializable;

/**
 * A keyword of a filter list.
 */
public class KeyWordBean implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }
}
