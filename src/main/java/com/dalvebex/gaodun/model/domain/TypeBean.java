/*
 * Holds a name plus an int is_selected value.
 */
package com.dalvebex.gaodun.model.domain;

public class TypeBean {
    public String name;
    public int is_selected;
}
