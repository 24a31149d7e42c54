package com.dalvebex.gaodun.model;

import com.dalvebex.gaodun.model.domain.CertificateBean;
import com.dalvebex.gaodun.model.domain.EducationBGBean;
import com.dalvebex.gaodun.model.domain.HttpRes;
import com.dalvebex.gaodun.model.domain.InvitationInfoBean;
import com.dalvebex.gaodun.model.domain.MajorClassifyBean;
import com.dalvebex.gaodun.model.domain.MapFormatBean;
import com.dalvebex.gaodun.model.domain.ResumeBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Turns backend answers into HttpRes and their data into beans. The envelope is
 * {"returnCode": int, "returnDesc": String, "returnData": any}; the beans are read with Gson, so
 * their field names are the JSON keys.
 */
public class ResponseParser {

    private static final Gson GSON = new Gson();

    // ---- the envelope: parse, parseResponse, parseResult and parseHttpRes are one ----

    /**
     * The envelope of json. A missing returnCode counts as a failure (-1); returnData is the JSON
     * text of an object or array, the text of a string or number, and "" when absent or null.
     */
    public static HttpRes parse(JSONObject json) {
        int code = json.optInt("returnCode", -1);
        String desc = json.isNull("returnDesc") ? "" : json.optString("returnDesc", "");
        String data = json.isNull("returnData") ? "" : String.valueOf(json.opt("returnData"));
        return new HttpRes(code, desc, data);
    }

    public static HttpRes parseResponse(JSONObject json) {
        return parse(json);
    }

    public static HttpRes parseResult(JSONObject json) {
        return parse(json);
    }

    public static HttpRes parseHttpRes(JSONObject json) {
        return parse(json);
    }

    // ---- beans ----

    public static <T> T parseObject(String data, Class<T> type) {
        return GSON.fromJson(data, type);
    }

    public static <T> T parseData(String data, Class<T> type) {
        return parseObject(data, type);
    }

    public static <T> T parseBean(String data, Class<T> type) {
        return parseObject(data, type);
    }

    /** A JSON array of T; an empty or null text gives an empty list. */
    public static <T> ArrayList<T> parseList(String data, Class<T> type) {
        ArrayList<T> list = GSON.fromJson(data,
                TypeToken.getParameterized(ArrayList.class, type).getType());
        return list != null ? list : new ArrayList<T>();
    }

    public static <T> ArrayList<T> parseBeanList(String data, Class<T> type) {
        return parseList(data, type);
    }

    /** A list of community topics; every caller passes false for the flag. */
    public static ArrayList<InvitationInfoBean> parseInvitationList(String data, boolean flag) {
        return parseList(data, InvitationInfoBean.class);
    }

    public static ArrayList<InvitationInfoBean> parseList(String data, boolean flag) {
        return parseInvitationList(data, flag);
    }

    public static ArrayList<InvitationInfoBean> parseInfoList(String data, boolean flag) {
        return parseInvitationList(data, flag);
    }

    /** The entries of a resume section (education, internships, ...). */
    public static ArrayList<EducationBGBean> parseBgList(String data) {
        return parseList(data, EducationBGBean.class);
    }

    public static ArrayList<CertificateBean> parseCertificates(String data) {
        return parseList(data, CertificateBean.class);
    }

    /** The whole resume: {basic, expect, education, practice, activity, school, prize, cert}. */
    public static ResumeBean parseResume(String data) {
        return parseObject(data, ResumeBean.class);
    }

    // ---- category lists ----

    /**
     * Categories {pkid, title}; the one whose pkid equals selected's (when given) is marked
     * selected.
     */
    public static ArrayList<MajorClassifyBean> parseMajorClassifyList(JSONArray array,
            MajorClassifyBean selected) {
        ArrayList<MajorClassifyBean> list = new ArrayList<MajorClassifyBean>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            String pkid = item.optString("pkid");
            boolean isSelected = selected != null && pkid.equals(selected.getPkid());
            list.add(new MajorClassifyBean(pkid, item.optString("title"), isSelected));
        }
        return list;
    }

    public static ArrayList<MajorClassifyBean> parseMajorList(JSONArray array,
            MajorClassifyBean selected) {
        return parseMajorClassifyList(array, selected);
    }

    public static ArrayList<MajorClassifyBean> parseCategoryList(JSONArray array,
            MajorClassifyBean selected) {
        return parseMajorClassifyList(array, selected);
    }

    /**
     * Key/label pairs: from categories {pkid, title} when fromCategories, else from {key, value}.
     */
    public static ArrayList<MapFormatBean> parseMapFormatList(JSONArray array, boolean fromCategories) {
        ArrayList<MapFormatBean> list = new ArrayList<MapFormatBean>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            list.add(fromCategories
                    ? new MapFormatBean(item.optString("pkid"), item.optString("title"))
                    : new MapFormatBean(item.optString("key"), item.optString("value")));
        }
        return list;
    }
}
