/*
 * Pairs a PayResult under payCode with a PayTran under transferInfo.
 */
package com.selvimex.app.market.bean;

public class PayResultBean {

    public PayResult payCode;
    public PayTran transferInfo;

}
