/*
 * One payment option; isCheck starts false and the strings start null.
 */
package com.selvimex.app.market.bean;

public class PayConfig {
    public boolean isCheck = false;
    public String pay_id;
    public String pay_code;
    public String pay_name;
    public String pay_fee;
    public String pay_desc;
}
