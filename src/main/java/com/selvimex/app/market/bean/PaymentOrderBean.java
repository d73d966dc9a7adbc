/*
 * Carries only the order_sn string, null until set.
 */
package com.selvimex.app.market.bean;

public class PaymentOrderBean {
    public String order_sn;
}
