/*
 * Describes a user's resumes: one default resume object, completion rates, the PDF name and path,
 * and a list of all resumes. Gson fills both nested types from one JSON object when the outer
 * array parser runs. Each nested type can also parse its own standalone array.
 */
package com.dalvebex.gaodun.model.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyResumeBean {

    /**
     * Read from a JSON object under defaultResume, not from an array; null when the key is absent.
     */
    public DefaultResumeEntity defaultResume;
    public String complete_rate_en;
    public String complete_rate;
    public String pdf_name;
    public String pdf_path;
    public String modify_time;

    /**
     * The entries carry the same keys as the default resume but parse into a separate type.
     */
    public List<ResumeListEntity> resumeList;

    public static List<MyResumeBean> arrayMyResumeBeanFromData(String str){

        Type listType = new TypeToken<ArrayList<MyResumeBean>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Static nested, so Gson can create it without an outer instance.
     */
    public static class DefaultResumeEntity {
        public String default_status;
        public String resume_name;
        public String resume_type;
        public String resume_id;
        public String resume_type_name;

        public static List<DefaultResumeEntity> arrayDefaultResumeEntityFromData(String str){

            Type listType = new TypeToken<ArrayList<DefaultResumeEntity>>(){}.getType();

            return new Gson().fromJson(str, listType);
        }
    }

    public static class ResumeListEntity {
        public String default_status;  // 是否默认简历	0: 否 1:是
        public String resume_name;     // 简历名称
        public String resume_type;
        public String resume_id;  // 简历id	Number
        public String resume_type_name;

        public static List<ResumeListEntity> arrayResumeListEntityFromData(String str){

            Type listType = new TypeToken<ArrayList<ResumeListEntity>>(){}.getType();

            return new Gson().fromJson(str, listType);
        }
    }
}
