/*
 * Groups an AddressBean, a PaymentListBean and a PaymentMoneyBean for payment.
 */
package com.selvimex.app.market.bean;

public class PaymentBean {
    public AddressBean address;
    public PaymentListBean list;
    public PaymentMoneyBean money;
}
