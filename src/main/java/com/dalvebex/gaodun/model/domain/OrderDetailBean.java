/*
 * Holds one order's detail, including ids, texts, status codes, payment type and a list of
 * per-session services. It parses a JSON array of orders with Gson, which builds the services list
 * in the same pass.
 */
package com.dalvebex.gaodun.model.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailBean {

    public String pkid;
    public String order_num;
    public String service_name;
    public String instructor_name;
    public String student_phone;
    /**
     * Filled only from a key spelled exactly descrption; description below is a separate field
     * filled from its own key.
     */
    public String descrption;
    public String order_status;
    public String order_type_txt;
    public String order_time;
    public String order_money;
    public String service_id;
    public String cancel_status; //0待审核1审核中2取消成功3取消失败
    public String pay_status;
    public String order_status_txt;
    public String service_status_txt;  // 服务状态文字	String	取order_status
    public String pay_wait_time;
    public String description;
    public String instructor_id;
    public String order_type; //订单类型(1第三方 2线下 3支付宝 4微信 5现金)
    public String service_type; //服务类别id
    public String file_name;

    public List<ServicesEntity> services;

    public static List<OrderDetailBean> arrayOrderDetailBeanFromData(String str){

        Type listType = new TypeToken<ArrayList<OrderDetailBean>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Static nested, so Gson can create it without an outer instance; each element of the services
     * array becomes one entity.
     */
    public static class ServicesEntity {
        public String service_time;
        public String hours;  // 服务时长	int	简历辅导才有(s)
        public String pkid;   //该次服务的id
        public String name;
        public String detail_id;
        public String status; // 状态	0-已取消 1-待确认 2-确认中 8-已完成 9-后台操作修改

        public static List<ServicesEntity> arrayServicesEntityFromData(String str){

            Type listType = new TypeToken<ArrayList<ServicesEntity>>(){}.getType();

            return new Gson().fromJson(str, listType);
        }
    }
}
