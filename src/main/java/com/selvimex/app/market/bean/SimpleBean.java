/*
 * Holds an integer code and a String result, with no logic of its own.
 */
package com.selvimex.app.market.bean;

public class SimpleBean {
    
    public int code;
    public String result;
}
