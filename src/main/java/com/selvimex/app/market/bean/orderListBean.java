/*
 * Holds a list of orders, each with status, payment and amount fields and its goods lines,
 * printable as one nested string.
 */
package com.selvimex.app.market.bean;

import java.util.List;

public class orderListBean {

    public List<OrderBean> list;

    @Override
    public String toString() {
        return "orderListBean{" +
                "list=" + list +
                '}';
    }

    /**
     * Has the same fields as auditListBean.AuditBean except sell_hand, change and order_time. It
     * is an inner class, so it needs an enclosing orderListBean.
     */
    public class OrderBean {
        public String order_id;
        public String order_sn;
        public String order_status;
        public String order_status2;
        public String pay_status;
        public String surplus;
        public String order_amount;
        public List<goodsBean> goods_list;

        /**
         * Prints goods_list through List.toString, so each goodsBean supplies its own text.
         */
        @Override
        public String toString() {
            return "OrderBean{" +
                    "order_id='" + order_id + '\'' +
                    ", order_sn='" + order_sn + '\'' +
                    ", order_status='" + order_status + '\'' +
                    ", order_status2='" + order_status2 + '\'' +
                    ", pay_status='" + pay_status + '\'' +
                    ", surplus='" + surplus + '\'' +
                    ", order_amount='" + order_amount + '\'' +
                    ", goods_list=" + goods_list +
                    '}';
        }
    }
}
