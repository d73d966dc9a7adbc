/*
 * Holds key, token and ip strings; MineBean and EmptyBean extend it.
 */
package com.selvimex.app.market.bean;

public class CookieBean {
    public String key;
    public String token;
    public String ip;
}
