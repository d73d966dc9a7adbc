/*
 * Holds user_id and password strings with no checks or methods.
 */
package com.selvimex.app.market.bean;

public class LoginBean {
    public String user_id;
    public String password;

}
