/*
 * Models the detail of one job-data record whose voice, document and image keys are JSON arrays,
 * parsed into lists of the nested entity types. Gson builds the whole tree in one call to the
 * outer parser. Each nested type also has its own parser for a standalone array.
 */
package com.dalvebex.gaodun.model.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DataForJobDetailBean {

    public String pkid;

    public List<VoiceEntity> voice;
    public String status;
    public String is_hot;
    public String title;
    public String create_time;

    /**
     * Read from the JSON key named document, because Gson matches keys to field names exactly.
     */
    public List<DataEntity> document;
    public String content;
    public String is_collect;

    /**
     * Each image is an object with a data_url key, not a bare URL string, so a plain string
     * element would fail to parse.
     */
    public List<ImageEntity> image;

    public static List<DataForJobDetailBean> arrayDataForJobDetailBeanFromData(String str){

        Type listType = new TypeToken<ArrayList<DataForJobDetailBean>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Static, so Gson can create it without an enclosing DataForJobDetailBean instance.
     */
    public static class VoiceEntity {
        public String album_id;
        public String voice_id;


        public static List<VoiceEntity> arrayVoiceEntityFromData(String str){

            Type listType = new TypeToken<ArrayList<VoiceEntity>>(){}.getType();

            return new Gson().fromJson(str, listType);
        }
    }

    public static class DataEntity {
        public String data_name;
        public String data_url;


        public static List<DataEntity> arrayDataEntityFromData(String str){

            Type listType = new TypeToken<ArrayList<DataEntity>>(){}.getType();

            return new Gson().fromJson(str, listType);
        }
    }

    public static class ImageEntity {
        public String data_url;


        public static List<ImageEntity> arrayImageEntityFromData(String str){

            Type listType = new TypeToken<ArrayList<ImageEntity>>(){}.getType();

            return new Gson().fromJson(str, listType);
        }
    }
}
