/*
 * Builds a payment request whose req_no starts empty, whose channel starts at 1 and whose
 * order_info object already exists.
 */
package com.selvimex.app.market.bean;

public class YMTPayRequestEntity {
    public String req_no = "";
    public int channel = 1;
    public String user_id;
    public int amt;
    public long bank_card_id;
    public OrderInfo order_info = new OrderInfo();

    /**
     * Inner class, so each OrderInfo is tied to an enclosing request instance.
     */
    public class OrderInfo {
        public String trade_id;
        public String trade_name;
        public String trade_desc;
    }
}
