/*
 * Home list payload: a list of entries that carry goods, shop and link fields, all as strings.
 * toString on the wrapper prints the list, which in turn prints each entry.
 */
package com.selvimex.app.market.bean;

import java.util.List;

public class HomeListBean {
    public List<HomeListInfo> list;

    @Override
    public String toString() {
        return "HomeListBean{" +
                "list=" + list +
                '}';
    }

    /**
     * Non-static inner class, so each entry needs an enclosing HomeListBean; prices and
     * sales_count are strings and are never parsed here.
     */
    public class HomeListInfo {

        public String goods_id;
        public String goods_name;
        public String shop_id;
        public String shop_name;
        public String level;
        public String id;
        public String name;
        public String goods_brief;
        public String goods_style_name;
        public String market_price;
        public String shop_price;
        public String type;
        public String sales_count;
        public String promote_price;
        public String thumb;
        public String url;

        /**
         * Prints all sixteen fields in declaration order, each quoted; a null field shows as
         * 'null'.
         */
        @Override
        public String toString() {
            return "HomeListInfo{" +
                    "goods_id='" + goods_id + '\'' +
                    ", goods_name='" + goods_name + '\'' +
                    ", shop_id='" + shop_id + '\'' +
                    ", shop_name='" + shop_name + '\'' +
                    ", level='" + level + '\'' +
                    ", id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", goods_brief='" + goods_brief + '\'' +
                    ", goods_style_name='" + goods_style_name + '\'' +
                    ", market_price='" + market_price + '\'' +
                    ", shop_price='" + shop_price + '\'' +
                    ", type='" + type + '\'' +
                    ", sales_count='" + sales_count + '\'' +
                    ", promote_price='" + promote_price + '\'' +
                    ", thumb='" + thumb + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
