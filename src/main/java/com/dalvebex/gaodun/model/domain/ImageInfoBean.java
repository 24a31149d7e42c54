package com.dalvebex.gaodun.model.domain;

import java.io.Serializable;

/**
 * An image of a topic or reply: its URL (value) and its size in pixels.
 */
public class ImageInfoBean implements Serializable {

    private String value;
    private int width;
    private int height;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
