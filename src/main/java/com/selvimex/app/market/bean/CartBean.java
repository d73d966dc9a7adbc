/*
 * Holds a price string and the list of CartGroupBean rows in a cart.
 */
package com.selvimex.app.market.bean;

import java.util.List;

public class CartBean {
    public String price;
    public List<CartGroupBean> list;
}
