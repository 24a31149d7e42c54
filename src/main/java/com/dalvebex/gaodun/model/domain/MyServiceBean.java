/*
 * Holds a purchased service's counts, used counts, status and a list of service periods, and
 * parses a JSON array of services with Gson. The class is Serializable, and so is its nested
 * period type, so a whole instance can be serialized.
 */
package com.dalvebex.gaodun.model.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyServiceBean implements Serializable {

    public String title;
    public String service_id;
    /**
     * An int, so a missing key leaves 0 and non-numeric text makes parsing throw.
     */
    public int client_set;
    public String student_service_id;
    public String banner;
    public String resume_tutorship;
    public String revise_times;
    public String interpolation;  //是否有补充时间
    public String activate_time;
    public String internship_tutorship;
    public String used_plan_tutorship;
    public String plan_tutorship;
    public String used_resume_tutorship;
    public String used_internship_tutorship;
    public String used_question_tutorship;
    public String used_revise_times;
    public String period_status; //服务时间状态(0未开始 1已开始 2已冻结 3已结束)
    public String question_tutorship;

    /**
     * Gson fills this with an ArrayList, which is serializable; it stays null if the key is
     * absent.
     */
    public List<PeriodListEntity> periodList;

    public static List<MyServiceBean> arrayMyServiceBeanFromData(String str){

        Type listType = new TypeToken<ArrayList<MyServiceBean>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Must be Serializable too, since its instances sit inside periodList; otherwise serializing
     * the outer bean throws NotSerializableException.
     */
    public static class PeriodListEntity implements Serializable {
        public String operator;
        public String end_time;
        public String status;
        public String start_time;
        public String create_time;

        public static List<PeriodListEntity> arrayPeriodListEntityFromData(String str){

            Type listType = new TypeToken<ArrayList<PeriodListEntity>>(){}.getType();

            return new Gson().fromJson(str, listType);
        }
    }
}
