/*
 * Maps a JSON service detail record, with its tutors under list and related services under
 * services. Each nested class has its own Gson array parser. Fields bind to JSON keys by their
 * exact names, so renaming one breaks the mapping unless a SerializedName keeps the key.
 */
package com.dalvebex.gaodun.model.domain;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TutorServiceDetailBean {

    public String pkid;
    public String name;
    public String sub_services;
    public String cover;
    public String hours;
    /**
     * package is a reserved word in Java, so the field is named packageX while the annotation
     * keeps the JSON key.
     */
    @SerializedName("package")
    public String packageX;
    public String introduce;
    public String suitable;
    public String price;
    public String gain;
    public List<ListEntity> list;
    public List<ServiceEntity> services;

    public static List<TutorServiceDetailBean> arrayTutorServiceDetailBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<TutorServiceDetailBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static class ListEntity {

        public String pkid;
        public String name;
        public String avatar;
        public String company;
        public String job_title;
        public String service_id;
        public String introduce;
        public String domain_range;
        public List<String> tag;
        public List<String> domain;

        public static List<ListEntity> arrayListEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<ListEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }
    }

    /**
     * This is a separate type from TutorDetailBean.ServiceEntity despite the shared name, and it
     * carries only an id, a name and a cover.
     */
    public static class ServiceEntity {

        public String pkid;
        public String name;
        public String cover;

        public static List<ServiceEntity> arrayServiceEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<ServiceEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }
    }
}
