/*
 * Plain holder of seven public string fields for an account, with no methods or checks.
 */
package com.selvimex.app.market.bean;

public class AccountBean {
    public String userName;
    public String address;
    public String phone;
    public String merchantId;
    public String addTime;
    public String shopName;
    public String password;
}
