/*
 * Carries one int id, 0 until set.
 */
package com.selvimex.app.market.bean;

public class CommitPaymentBean {
    public int id;
}
