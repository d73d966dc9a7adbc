/*
 * Holds the list of HelpBean entries; null until assigned.
 */
package com.selvimex.app.market.bean;

import java.util.List;

public class HelpListBean {
    public List<HelpBean> list;
}
