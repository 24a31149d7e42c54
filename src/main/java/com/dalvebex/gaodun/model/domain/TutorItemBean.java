/*
 * Maps one tutor summary from a JSON list and parses a JSON array string into such summaries with
 * Gson.
 */
package com.dalvebex.gaodun.model.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TutorItemBean {
    public String pkid;
    public String avatar;
    public String name;
    public String company;
    public String job_title;
    public String slogan;
    /**
     * Stays null when the JSON has no tag key.
     */
    public List<String> tag;

    public static List<TutorItemBean> arrayTutorItemBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<TutorItemBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }
}
