/*
 * Holds only an order number, read as a string.
 */
package com.dalvebex.gaodun.model.domain;

public class OrderPayBean {

    public String order_num;
}
