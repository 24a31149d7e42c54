/*
 * Maps one banner record from JSON, with a static helper that parses a JSON array of such records
 * into a list.
 */
package com.dalvebex.gaodun.model.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BannerBean {

    public String pkid;
    public String banner_path;
    public String position_id;
    public String model_type;
    public String link_url;
    public String model_id;

    public static List<BannerBean> arrayBannerBeanFromData(String str){

    // The anonymous TypeToken subclass keeps the ArrayList element type, which erasure would
    // otherwise drop.
    Type listType = new TypeToken<ArrayList<BannerBean>>(){}.getType();

    return new Gson().fromJson(str, listType);
}
}
