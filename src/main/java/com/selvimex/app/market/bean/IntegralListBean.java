/*
 * List of integral log entries, each a set of string fields for amounts, points, times and
 * descriptions; toString prints the list and each entry.
 */
package com.selvimex.app.market.bean;

import java.util.List;

public class IntegralListBean {
    public List<IntegralInfo> list;

    @Override
    public String toString() {
        return "IntegralListBean{" +
                "list=" + list +
                '}';
    }

    /**
     * Non-static inner class, so entries need an enclosing IntegralListBean.
     */
    public class IntegralInfo {
        public String amount;
        public String change_desc;
        public String change_time;
        public String change_type;
        public String dis_id;
        public String frozen_money;
        public String log_id;
        public String pay_points;
        public String rank_points;
        public String short_change_desc;
        public String user_id;
        public String user_money;
        public String type;
        public String change_time_str;
        public String pay_style;

    /**
     * Prints thirteen fields, with type placed before user_money; change_time_str and pay_style
     * are not printed.
     */
    @Override
    public String toString() {
        return "IntegralInfo{" +
                "amount='" + amount + '\'' +
                ", change_desc='" + change_desc + '\'' +
                ", change_time='" + change_time + '\'' +
                ", change_type='" + change_type + '\'' +
                ", dis_id='" + dis_id + '\'' +
                ", frozen_money='" + frozen_money + '\'' +
                ", log_id='" + log_id + '\'' +
                ", pay_points='" + pay_points + '\'' +
                ", rank_points='" + rank_points + '\'' +
                ", short_change_desc='" + short_change_desc + '\'' +
                ", user_id='" + user_id + '\'' +
                ", type='" + type + '\'' +
                ", user_money='" + user_money + '\''+
                '}';
    }
    }
}
