/*
 * Maps a JSON order summary for a tutor service, with package, price, tutor id and name, and a
 * list of sub-services. It parses JSON arrays of orders or of sub-services into lists through
 * Gson.
 */
package com.dalvebex.gaodun.model.domain;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TutorServiceOrderBean {

    public String pkid;
    public String name;
    public String package_txt;
    public String hours;
    public String sub_services;
    public String price;
    /**
     * The JSON key is package, a Java keyword, hence the packageX field name.
     */
    @SerializedName("package")
    public String packageX;
    public String service_type;
    public String instructor_id;
    public String instructor_name;
    public List<ServicesEntity> services;

    public static List<TutorServiceOrderBean> arrayTutorServiceOrderBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<TutorServiceOrderBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static class ServicesEntity {

        /**
         * Held as a String, unlike the int status in TutorDateBean, so Gson takes a numeric JSON
         * value as text.
         */
        public String status;
        public String pkid;
        public String name;
        public String hours;

        public static List<ServicesEntity> arrayServicesEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<ServicesEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }
    }
}
