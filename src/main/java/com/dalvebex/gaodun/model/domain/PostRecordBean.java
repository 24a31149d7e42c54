/*
 * Holds one resume-delivery record with its contact, subject, schedule and status, and parses a
 * JSON array of records with Gson.
 */
package com.dalvebex.gaodun.model.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PostRecordBean {

    public String pkid;
    public String contact_phone;
    public String contact_name;
    public String create_time;
    public String subject; //投递主题
    public String modify_time;
    /**
     * The only int field here: a missing key gives 0 and non-numeric text makes parsing throw.
     */
    public int status;
    public String addition;
    public String date_place;
    public String date_time;
    public String resume_post_id;  // 简历投递id  Number

    public static List<PostRecordBean> arrayPostRecordBeanFromData(String str){

        Type listType = new TypeToken<ArrayList<PostRecordBean>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }
}
