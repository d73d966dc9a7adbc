/*
 * Goods price and amount as doubles, both 0.0 until set.
 */
package com.selvimex.app.market.bean;

public class PaymentMoneyBean {
    public double goods_price;
    public double amount;
}
