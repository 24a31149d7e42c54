/*
 * Wraps one hot search word, read through getTitle and never changed here.
 */
package com.dalvebex.gaodun.model.domain;

import java.io.Serializable;

/**
 * A hot search word.
 */
public class HotSearchBean implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }
}
