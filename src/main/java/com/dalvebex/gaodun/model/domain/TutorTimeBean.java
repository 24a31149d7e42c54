/*
 * Maps one time slot, an id with start and end strings, and parses a JSON array of slots into a
 * list with Gson.
 */
package com.dalvebex.gaodun.model.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TutorTimeBean {

    public String pkid;
    public String start_time;
    public String end_time;

    public static List<TutorTimeBean> arrayTutorTimeBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<TutorTimeBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }
}
