package com.dalvebex.gaodun.model.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class InvitationTagBean implements Serializable{

    public String pkid;
    public String title;

    /**
     * No-arg form for Gson and callers; both fields stay null until set.
     */
    public InvitationTagBean(){}

    public InvitationTagBean(String pkid, String title){
        this.pkid = pkid;
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        if ( o instanceof InvitationTagBean)
            return this.title.equals(((InvitationTagBean) o).title) &&
                this.pkid.equals(((InvitationTagBean) o).pkid);
        return super.equals(o);
    }

    public static List<InvitationTagBean> arrayInvitationTagBeanFromData(String str){

        Type listType = new TypeToken<ArrayList<InvitationTagBean>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }
}
