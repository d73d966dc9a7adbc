/*
 * Start and end times held as strings with no parsing.
 */
package com.selvimex.app.market.bean;

public class PeisongTimeBean {

    public String endTime;
    public String startTime;
}
