/*
 * Holds one certification entry read from JSON, including its list of option strings, and parses a
 * JSON array of entries into a list.
 */
package com.dalvebex.gaodun.model.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CertificationNameBean {

    public String pkid;
    public String full_name;
    public String need_score;
    public String need_status;
    /**
     * Filled from a JSON array of strings; stays null when the key is missing.
     */
    public List<String> option_list;

    public static List<CertificationNameBean> arrayCertificationNameBeanFromData(String str){

        Type listType = new TypeToken<ArrayList<CertificationNameBean>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }
}
