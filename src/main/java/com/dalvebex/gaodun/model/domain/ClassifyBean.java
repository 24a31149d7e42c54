/*
 * Holds a classification's title, type and id, and parses a JSON array of them into a list with
 * Gson.
 */
package com.dalvebex.gaodun.model.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ClassifyBean {

    public String title;
    public String type;
    public String pkid;

    public static List<ClassifyBean> arrayClassifyBeanFromData(String str){

        Type listType = new TypeToken<ArrayList<ClassifyBean>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }
}
