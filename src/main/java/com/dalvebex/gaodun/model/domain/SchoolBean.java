/*
 * Serializable pair of a school's name and id.
 */
package com.dalvebex.gaodun.model.domain;

import java.io.Serializable;

public class SchoolBean implements Serializable{
    public String graduate_school;  // 学校名称
    public String school_id;  // 学校id
}
