/*
 * Pairs a region id with its region name, both kept as Strings.
 */
package com.selvimex.app.market.bean;

public class RegionsListBean {

    public String region_id;
    public String region_name;
}
