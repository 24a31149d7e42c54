/*
 * Holds one order row, with its status codes beside their display texts and a button field, all as
 * strings. It parses a JSON array of orders with Gson.
 */
package com.dalvebex.gaodun.model.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyOrderItemBean {

    public String pkid;
    public String order_num;
    public String service_name;
    public String instructor_name;
    public String order_status;
    public String is_hot;
    public String cover;
    public String order_type_txt;
    public String order_time;
    public String service_type;
    public String order_money;
    public String service_id;
    /**
     * Raw string codes with no conversion to numbers, so checks against them must compare strings.
     */
    public String cancel_status;
    public String pay_status;
    public String pay_status_txt;
    public String service_status;
    public String service_status_txt;
    public String button;

    public static List<MyOrderItemBean> arrayMyOrderItemBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<MyOrderItemBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }
}
