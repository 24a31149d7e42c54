/*
 * Maps one service list item from JSON and parses a JSON array of such items with Gson.
 */
package com.dalvebex.gaodun.model.domain;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TutorServiceItemBean {

    /**
     * Both int fields, this one and is_hot, stay zero when their key is missing; a non-numeric
     * value makes Gson throw.
     */
    public int pkid;
    public String name;
    public String cover;
    public String hours;
    @SerializedName("package")
    public String packageX;
    public String introduce;
    public String suitable;
    public String price;
    public int is_hot;
    public String url;
    public String package_id;
    public String gain;

    public static List<TutorServiceItemBean> arrayTutorServiceItemBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<TutorServiceItemBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }
}
