/*
 * Wraps one item holding a formatted total and a list of CartGroupBean rows.
 */
package com.selvimex.app.market.bean;

import java.util.List;

public class BackOrderBean {
    public BackOrderItemBean item;

    /**
     * Non-static inner class, so each instance needs an enclosing BackOrderBean.
     */
    public class BackOrderItemBean{
        public String total_price_format;
        public List<CartGroupBean> order;
    }

}
