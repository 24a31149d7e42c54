/*
 * Pairs a category name with an integer key and parses a JSON array of such pairs into a list.
 */
package com.dalvebex.gaodun.model.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TutorCategoryBean {

    public String name;
    /**
     * Needs a JSON number; an absent key gives 0.
     */
    public int key;

    public static List<TutorCategoryBean> arrayTutorCategoryBeanFromData(String str) {
        Type listType = new TypeToken<ArrayList<TutorCategoryBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

}
