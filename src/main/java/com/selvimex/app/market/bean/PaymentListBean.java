/*
 * Shipping options and goods rows, each a list that is null until set.
 */
package com.selvimex.app.market.bean;

import java.util.List;

public class PaymentListBean {
    public List<PaymentShippingHtml> shipping_html;
    public List<CartGroupBean> goods_list;

}
