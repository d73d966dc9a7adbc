/*
 * Order detail payload: one order header and a list of goods lines, both nested non-static
 * classes, so each instance needs an enclosing OrderDetailBeans. Every field is a string except
 * subtotal, an int. toString on the outer class prints the header and the list, and the list
 * prints each line through its own toString.
 */
package com.selvimex.app.market.bean;

import java.util.List;

public class OrderDetailBeans {
    public OrderDetailBean order;
    public List<OrderDetailListBean> goods_list;

    /**
     * A null order or goods_list prints as 'null'; a list prints in brackets with its entries
     * comma separated.
     */
    @Override
    public String toString() {
        return "OrderDetailBeans{" +
                "order=" + order +
                ", goods_list=" + goods_list +
                '}';
    }

    /**
     * order_status and pay_status are kept as strings with no parsing here.
     */
    public class OrderDetailBean {
        public String order_id;
        public String order_sn;
        public String order_status;
        public String pay_status;
        public String consignee;
        public String address;
        public String mobile;
        public String add_time;
        public String region;

        @Override
        public String toString() {
            return "OrderDetailBean{" +
                    "order_id='" + order_id + '\'' +
                    ", order_sn='" + order_sn + '\'' +
                    ", order_status='" + order_status + '\'' +
                    ", pay_status='" + pay_status + '\'' +
                    ", consignee='" + consignee + '\'' +
                    ", address='" + address + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", add_time='" + add_time + '\'' +
                    ", region='" + region + '\'' +
                    '}';
        }
    }

    /**
     * Shares its goods field names with CartGroupBean, from rec_id through qk_wan plus subtotal,
     * but has no constructor or list of CartDistributionBean entries.
     */
    public class OrderDetailListBean {
        public String rec_id;
        public String goods_id;
        public String goods_name;
        public String goods_sn;
        public String goods_number;
        public String goods_thumb;
        public String supplier_id;
        public String market_price;
        public String goods_price;
        public String goods_attr;
        public String is_real;
        public String extension_code;
        public String parent_id;
        public String is_gift;

        public String day;
        public String moshi;
        public String shijian;
        public String shijian2;
        public String qk_zao;
        public String qk_wan;
        /**
         * An int, so it reads 0 when unset and prints unquoted in toString.
         */
        public int subtotal;


        /**
         * Prints all twenty-one fields in declaration order.
         */
        @Override
        public String toString() {
            return "OrderDetailListBean{" +
                    "rec_id='" + rec_id + '\'' +
                    ", goods_id='" + goods_id + '\'' +
                    ", goods_name='" + goods_name + '\'' +
                    ", goods_sn='" + goods_sn + '\'' +
                    ", goods_number='" + goods_number + '\'' +
                    ", goods_thumb='" + goods_thumb + '\'' +
                    ", supplier_id='" + supplier_id + '\'' +
                    ", market_price='" + market_price + '\'' +
                    ", goods_price='" + goods_price + '\'' +
                    ", goods_attr='" + goods_attr + '\'' +
                    ", is_real='" + is_real + '\'' +
                    ", extension_code='" + extension_code + '\'' +
                    ", parent_id='" + parent_id + '\'' +
                    ", is_gift='" + is_gift + '\'' +
                    ", day='" + day + '\'' +
                    ", moshi='" + moshi + '\'' +
                    ", shijian='" + shijian + '\'' +
                    ", shijian2='" + shijian2 + '\'' +
                    ", qk_zao='" + qk_zao + '\'' +
                    ", qk_wan='" + qk_wan + '\'' +
                    ", subtotal=" + subtotal +
                    '}';
        }
    }
}
