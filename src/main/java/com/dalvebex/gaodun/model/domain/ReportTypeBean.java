/*
 * Holds one report reason as an id and its message text, both read-only Strings.
 */
package com.dalvebex.gaodun.model.domain;

import java.io.Serializable;

/**
 * A report reason (/SnsTopicReport/wechatReportInfo).
 */
public class ReportTypeBean implements Serializable {

    private String pkid;
    private String msg;

    public String getPkid() {
        return pkid;
    }

    public String getMsg() {
        return msg;
    }
}
