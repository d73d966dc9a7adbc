/*
 * Bundles order and payment fields; order_info starts empty rather than null.
 */
package com.selvimex.app.market.bean;

public class YMTPayEntity {

    public String order_info = "";
    public String order_name;
    public int order_amt;

    public String payment;
    public String paymentKey;
    public int payType;
}
