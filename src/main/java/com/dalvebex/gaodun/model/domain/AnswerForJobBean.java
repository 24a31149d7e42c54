package com.dalvebex.gaodun.model.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson fills these public fields by matching each JSON key to the field name exactly, so renaming
 * a field leaves it null after parsing.
 */
public class AnswerForJobBean {

    public String pkid;
    public String title;
    public String guest;
    public String is_expire;  // 是否已过期	0未过期 1已过期	Number
    public String is_join;   // 是否已参加	0:未参加/录播课 1:已参加	Number
    public String activity_info;  // 活动信息	Html Text
    public String involvement_way;  // 参与方式	Html Text
    public String create_time;
    public String start_time;  // 活动开始时间	Number
    public String enable;  // 是否有效	1:有效 2:无效	Number
    public String end_time;  // 活动结束时间	Number
    public String service_id;  // 服务id	Number
    public String question_info_url;  // 活动详情页地址	空为无详情	Url
    public String banner;  // 主图	Url
    public String join_way_url;  // 活动参与方式 地址	Html Text

    public static List<AnswerForJobBean> arrayAnswerForJobBeanFromData(String str) {

        // The TypeToken subclass keeps the element type that erasure drops; a bare List type would
        // give maps, not beans.
        Type listType = new TypeToken<ArrayList<AnswerForJobBean>>() {
        }.getType();

        // Returns null for null or empty input and throws on malformed JSON.
        return new Gson().fromJson(str, listType);
    }

}
