/*
 * One shipping option: id, code, name and fee, all strings.
 */
package com.selvimex.app.market.bean;

public class PaymentShippingHtml {
    public String id;
    public String code;
    public String name;
    public String fee;
}
