/*
 * Wraps payment parameters: an order id plus a nested object of signing fields, all strings, read
 * from one JSON object. Both types also have a parser for arrays.
 */
package com.dalvebex.gaodun.model.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PayInfoBean {

    /**
     * Read from the JSON key data as an object; null when the key is missing.
     */
    public DataEntity data;
    public String order_id;  // 订单id

    public static List<PayInfoBean> arrayPayInfoBeanFromData(String str){

        Type listType = new TypeToken<ArrayList<PayInfoBean>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Static, so Gson can create it without a PayInfoBean instance.
     */
    public static class DataEntity {
        /**
         * 签名，这里用的是MD5签名，直接在微信商户平台设置密匙即可
         微信商户平台(pay.weixin.qq.com)-->账户设置-->API安全-->密钥设置
         */
        public String sign;
        /**
         * 预支付交易会话ID
         */
        public String prepayid;
        /**
         * 随机字符串
         */
        public String noncestr;
        /**
         * 时间戳
         */
        public String timestamp;

        public static List<DataEntity> arrayDataEntityFromData(String str){

            Type listType = new TypeToken<ArrayList<DataEntity>>(){}.getType();

            return new Gson().fromJson(str, listType);
        }
    }
}
