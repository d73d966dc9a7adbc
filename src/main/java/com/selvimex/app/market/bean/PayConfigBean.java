/*
 * Pairs a PayOrderBean with the list of PayConfig payment options.
 */
package com.selvimex.app.market.bean;

import java.util.List;

public class PayConfigBean {
    public PayOrderBean order;
    public List<PayConfig> payment;
}
