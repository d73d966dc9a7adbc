/*
 * Order number, id and amount, all as strings.
 */
package com.selvimex.app.market.bean;

public class PayOrderBean {
    public String order_sn;
    public String order_id;
    public String order_amount;
}
