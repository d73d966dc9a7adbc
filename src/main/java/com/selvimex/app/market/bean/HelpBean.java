/*
 * Title and id strings for one entry in HelpListBean.
 */
package com.selvimex.app.market.bean;

public class HelpBean {
    public String title;
    public String id;
}
