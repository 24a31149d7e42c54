/*
 * Holds a page of reservations: a count and a list of entries that Gson builds from nested JSON
 * objects. The outer parser expects an array of such pages, while ListEntity has its own parser
 * for a bare array of entries.
 */
package com.dalvebex.gaodun.model.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StudentReserveBean {

    /**
     * Read independently of list, so the two need not agree; 0 when the key is missing.
     */
    public int count;

    /**
     * Null when the key is missing, so callers must check before iterating.
     */
    public List<ListEntity> list;

    public static List<StudentReserveBean> arrayStudentReserveBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<StudentReserveBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static class ListEntity {
        public String room_btn;
        public String pkid;
        public String room_id;
        public String finish_time;
        public String student_name;
        public String order_num;
        public String service_name;
        public String order_type; // 服务id
        public String short_title;
        public String status; // 预约状态(1 待体验/2 已预约)
        public String start_time;

        public static List<ListEntity> arrayListEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<ListEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }
    }
}
