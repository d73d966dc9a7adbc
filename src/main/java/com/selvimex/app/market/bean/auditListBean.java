/*
 * Holds a list of audited orders, each with status, amount and change fields plus its goods lines.
 * The whole tree can be printed through nested toString calls.
 */
package com.selvimex.app.market.bean;

import java.util.List;

public class auditListBean {

    public List<AuditBean> list;

    /**
     * Through List.toString, each AuditBean prints itself and in turn each of its goodsBean
     * entries; a null list prints as null.
     */
    @Override
    public String toString() {
        return "auditListBean{" +
                "list=" + list +
                '}';
    }

    /**
     * Inner class, so creating one in code needs an enclosing auditListBean instance.
     */
    public class AuditBean {
        public String order_id;
        public String order_sn;
        public String order_status;
        public String order_status2;
        public String pay_status;
        public String surplus;
        public String order_amount;
        public String sell_hand;
        public String change;
        public String order_time;
        public List<goodsBean> goods_list;

        /**
         * Quotes each String field but prints goods_list through List.toString, which calls
         * goodsBean.toString for each element.
         */
        @Override
        public String toString() {
            return "AuditBean{" +
                    "order_id='" + order_id + '\'' +
                    ", order_sn='" + order_sn + '\'' +
                    ", order_status='" + order_status + '\'' +
                    ", order_status2='" + order_status2 + '\'' +
                    ", pay_status='" + pay_status + '\'' +
                    ", surplus='" + surplus + '\'' +
                    ", order_amount='" + order_amount + '\'' +
                    ", sell_hand='" + sell_hand + '\'' +
                    ", change='" + change + '\'' +
                    ", goods_list=" + goods_list +
                    '}';
        }
    }
}
