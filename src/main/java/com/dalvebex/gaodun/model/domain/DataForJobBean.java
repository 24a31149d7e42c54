/*
 * Holds one job-data record as plain string fields and turns a JSON array of records into a list
 * with Gson.
 */
package com.dalvebex.gaodun.model.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Every field is a String, so Java serialization of an instance needs no extra handling.
 */
public class DataForJobBean implements Serializable  {

    public String pkid;
    public String status;
    public String is_hot;
    public String title;
    public String create_time;
    public String student_id;
    public String info_classify_id;
    public String image;
    public String info_id;
    public String modify_time;
    public String voice;
    public String data;
    public String data_name;
    public String content;

    public static List<DataForJobBean> arrayDataForJobBeanFromData(String str){

        Type listType = new TypeToken<ArrayList<DataForJobBean>>(){}.getType();

        // Malformed JSON makes Gson throw a syntax exception, and a null string yields null rather
        // than an empty list.
        return new Gson().fromJson(str, listType);
    }

}
