/*
 * Holds one service entry with its status, counts and times, and parses a JSON array of entries
 * into a list. The int fields stay 0 when their keys are missing.
 */
package com.dalvebex.gaodun.model.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class InnerRecommandIndexBean {

    public String student_name;
    public String start_time;
    public String status;  // 状态	0-已取消  1-待确认  2-确认中 3,4-已完成
    /**
     * Gson needs a JSON number or numeric string here; any other text throws during parsing.
     */
    public int is_member;
    public String student_service_id;
    public String end_time;
    public int isset;
    public int client_set;
    public String create_time;
    public int operator;
    public String recommend_duration;
    public String title;
    public String internship_tutorship;
    public String type;  // 服务详情	int	详情:1实习推荐、2简历辅导、3简历漂洋过海、4澳洲找房服务、
    public String resume_tutorship_times;  // 简历辅导次数	int	返回后 0-3次为一对一指导，4-6次为一对二指导，7-12次为一对五指导，13-24次为一对十指导
    public String internship_tutorship_times;  //实习推荐修改次数
    public String resume_tutorship;
    public String revise_times;

    public static List<InnerRecommandIndexBean> arrayInnerRecommandIndexBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<InnerRecommandIndexBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

}
