/*
 * Mutable holder for one network-detection result, filled field by field and serialized to JSON on
 * demand. toJson writes the full set of reported fields under lowercase keys, while toSummaryJson
 * writes only the ip, loss and average round-trip time. Both methods build a fresh JSONObject on
 * each call and return an empty string if a JSONException is raised.
 */
package com.netease.nrtc.engine.rawapi;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NetDetectResult
{
    public int loss;
    public int rttMax;
    public int rttMin;
    public int rttAvg;
    public int rttMdev;
    public long timestamp;
    public int taskType;
    public String ipAddress;
    public String proxyIp;
    public String osType;
    public String netType;
    public String mccMnc;
    public String ip;
    public String detailInfo;
    
    public String toJson() {
        // Starting from "" means a JSONException leaves the caller with an empty string rather
        // than null.
        String string = "";
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("timestamp", this.timestamp);
            jsonObject.put("tasktype", this.taskType);
            // The "ip" key takes its value from ipAddress, not from the ip field;
            // TextUtils.isEmpty maps both null and empty to "", so this key always holds a string.
            jsonObject.put("ip", TextUtils.isEmpty(this.ipAddress) ? "" : this.ipAddress);
            jsonObject.put("proxyip", TextUtils.isEmpty(this.proxyIp) ? "" : this.proxyIp);
            jsonObject.put("ostype", this.osType);
            jsonObject.put("nettype", TextUtils.isEmpty(this.netType) ? "" : this.netType);
            jsonObject.put("mccmnc", TextUtils.isEmpty(this.mccMnc) ? "" : this.mccMnc);
            jsonObject.put("loss", this.loss);
            jsonObject.put("rttmax", this.rttMax);
            jsonObject.put("rttmin", this.rttMin);
            jsonObject.put("rttavg", this.rttAvg);
            jsonObject.put("rttmdev", this.rttMdev);
            // Same null-or-empty guard as above, so detailinfo is written as "" when no detail
            // text was set.
            jsonObject.put("detailinfo", TextUtils.isEmpty(this.detailInfo) ? "" : this.detailInfo);
            string = jsonObject.toString();
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        return string;
    }
    
    /**
     * Emits only three of the fields, using the same ipAddress guard and key names as toJson.
     */
    public String toSummaryJson() {
        String string = "";
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("ip", TextUtils.isEmpty(this.ipAddress) ? "" : this.ipAddress);
            jsonObject.put("loss", this.loss);
            jsonObject.put("rttavg", this.rttAvg);
            string = jsonObject.toString();
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        return string;
    }
}
