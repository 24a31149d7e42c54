package com.dalvebex.gaodun.model.domain;

/**
 * The envelope of every backend answer: {"returnCode": 0, "returnDesc": "...", "returnData": ...}.
 * returnCode 0 means success; returnData is the JSON text of the data ("" when there is none).
 */
public class HttpRes {

    private int returnCode;
    private String returnDesc;
    private String returnData;

    public HttpRes(int returnCode, String returnDesc, String returnData) {
        this.returnCode = returnCode;
        this.returnDesc = returnDesc;
        this.returnData = returnData;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getReturnDesc() {
        return returnDesc;
    }

    public String getReturnData() {
        return returnData;
    }

    /** True when the request succeeded and its data can be handled. */
    public boolean isGoOn() {
        return returnCode == 0;
    }
}
