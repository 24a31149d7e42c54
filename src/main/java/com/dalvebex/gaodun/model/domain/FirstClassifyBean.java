/*
 * Holds a first-level classification id with its instruction text and parses a JSON array of them
 * into a list.
 */
package com.dalvebex.gaodun.model.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FirstClassifyBean {

    public String first_id;
    public String instruction;

    public static List<FirstClassifyBean> arrayFirstClassifyBeanFromData(String str){

        Type listType = new TypeToken<ArrayList<FirstClassifyBean>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }
}
