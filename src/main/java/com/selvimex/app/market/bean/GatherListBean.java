/*
 * Raw BaseBean subclass adding gatherText and name strings.
 */
package com.selvimex.app.market.bean;

public class GatherListBean extends BaseBean {
    public String gatherText;
    public String name;
}
