/*
 * Maps one entry of a JSON date list, with the date as text, an integer form and a status, and
 * parses a JSON array string into such entries.
 */
package com.dalvebex.gaodun.model.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TutorDateBean {

    public String date;
    public int date_int;
    public int status;

    public static List<TutorDateBean> arrayTutorDateBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<TutorDateBean>>() {
        }.getType();

        // Returns null for null input; malformed JSON makes Gson throw JsonSyntaxException.
        return new Gson().fromJson(str, listType);
    }
}
