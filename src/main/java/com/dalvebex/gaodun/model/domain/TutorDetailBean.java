/*
 * Maps a JSON tutor detail record, with its services as nested objects, and parses JSON arrays of
 * either the record or a service into typed lists with Gson.
 */
package com.dalvebex.gaodun.model.domain;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TutorDetailBean {

    public String pkid;
    public String domain_range;
    public String name;
    public String company;
    public String job_title;
    public String avatar;
    public String introduce;
    public String service_id;
    public List<String> tag;
    public List<String> domain;
    public List<ServiceEntity> service;
    /**
     * The element type is a wildcard, so Gson fills this list with generic maps, lists, strings or
     * numbers rather than a bean type.
     */
    public List<?> reservation;

    public static List<TutorDetailBean> arrayTutorDetailBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the ArrayList element type that erasure would
        // drop, so Gson builds TutorDetailBean items instead of maps.
        Type listType = new TypeToken<ArrayList<TutorDetailBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static class ServiceEntity {

        public String pkid;
        public String name;
        public String introduce;
        public String cover;
        public String hours;
        @SerializedName("package")
        public String packageX;
        public String suitable;
        public String price;
        public String gain;

        public static List<ServiceEntity> arrayServiceEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<ServiceEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }
    }
}
