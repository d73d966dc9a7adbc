/*
 * Wraps a list of RegionsListBean id and name entries in one regions field.
 */
package com.selvimex.app.market.bean;

import java.util.List;

public class RegionsBean {

    public List<RegionsListBean> regions;
}
