package com.dalvebex.gaodun.model.domain;

/**
 * Tags a row view with the item it shows: the item, its index in its list and the name of its
 * section.
 */
public class RefersBean {

    private Object object;
    private int position;
    private String className;

    public RefersBean(Object object, int position, String className) {
        this.object = object;
        this.position = position;
        this.className = className;
    }

    public Object getObject() {
        return object;
    }

    public int getPosition() {
        return position;
    }

    public String getClassName() {
        return className;
    }
}
