/*
 * Serializable tag with an id and a title, whose equality compares both strings so tags match by
 * value in collections. It also has a Gson array parser.
 */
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
     * No-arg constructor for code that fills the fields after creation.
     */
    public InvitationTagBean(){}

    public InvitationTagBean(String pkid, String title){
        this.pkid = pkid;
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        // A subclass instance passes this check too; any other type falls back to identity
        // comparison, which cannot match.
        if ( o instanceof InvitationTagBean)
            return same(this.title, ((InvitationTagBean) o).title) &&
                same(this.pkid, ((InvitationTagBean) o).pkid);
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        int h = title == null ? 0 : title.hashCode();
        // Uses the same two fields as equals, so equal tags hash alike; a tag whose title and pkid
        // are both null hashes to 0.
        return 31 * h + (pkid == null ? 0 : pkid.hashCode());
    }

    private static boolean same(String a, String b) {
        // Null-safe: two nulls count as equal, while one null against a value does not.
        return a == null ? b == null : a.equals(b);
    }

    public static List<InvitationTagBean> arrayInvitationTagBeanFromData(String str){

        Type listType = new TypeToken<ArrayList<InvitationTagBean>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }
}
