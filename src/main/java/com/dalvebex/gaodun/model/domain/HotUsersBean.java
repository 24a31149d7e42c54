/*
 * Holds one user's profile fields and follow status as strings, and parses a JSON array of users
 * into a list with Gson.
 */
package com.dalvebex.gaodun.model.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HotUsersBean implements Serializable {

    public String pkid;
    public String student_id;
    public String sns_avatar;
    public String nickname;
    public String sns_synopsis;
    public String gender;
    /**
     * Kept as a String, so a numeric JSON value arrives as its text.
     */
    public String follow_status;

    public static List<HotUsersBean> arrayHotUsersBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<HotUsersBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }
}
