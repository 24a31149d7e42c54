/*
 * Holds a second-level classification id with its instruction text and parses a JSON array of them
 * into a list.
 */
package com.dalvebex.gaodun.model.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SecondClassifyBean {

    public String instruction;
    public String second_id;

    public static List<SecondClassifyBean> arraySecondClassifyBeanFromData(String str){

        Type listType = new TypeToken<ArrayList<SecondClassifyBean>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }
}
