/*
 * Wraps a single MessageDetailDataBean under the item field.
 */
package com.selvimex.app.market.bean;

public class MessageDetailBean {
    public MessageDetailDataBean item;
}
