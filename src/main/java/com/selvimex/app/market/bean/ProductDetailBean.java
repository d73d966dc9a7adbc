/*
 * Holds one product's details as an item record plus a list of picture records, with every value
 * kept as a String, and prints all of it through nested toString calls. ProductInfo and
 * picturesBean are inner classes, not static ones, so creating either in code needs an enclosing
 * ProductDetailBean instance.
 */
package com.selvimex.app.market.bean;

import java.util.List;

public class ProductDetailBean {

    public ProductInfo item;
    public List<picturesBean> pictures;

    /**
     * Delegates to ProductInfo.toString and, through List.toString, to each picturesBean in turn;
     * a null item or a null list prints as null.
     */
    @Override
    public String toString() {
        return "ProductDetailBean{" +
                "item=" + item +
                ", pictures=" + pictures +
                '}';
    }

    /**
     * Numeric-looking fields such as goods_number and shop_price are Strings, so any arithmetic on
     * them needs parsing by the caller.
     */
    public class ProductInfo {
        public String goods_id;
        public String cat_id;
        public String seller_cat_id;
        public String goods_sn;
        public String goods_name;
        public String goods_number;
        public String shop_price;
        public String goods_desc;
        public String guize;
        public String collect;
        public String original_img;

        @Override
        public String toString() {
            return 	"ProductInfo{" +
                    "goods_id='" + goods_id + '\'' +
                    ", cat_id='" + cat_id + '\'' +
                    ", seller_cat_id='" + seller_cat_id + '\'' +
                    ", goods_sn='" + goods_sn + '\'' +
                    ", goods_name='" + goods_name + '\'' +
                    ", goods_number='" + goods_number + '\'' +
                    ", shop_price='" + shop_price + '\'' +
                    ", goods_desc='" + goods_desc + '\'' +
                    ", guize='" + guize + '\'' +
                    ", collect='" + collect + '\'' +
                    ", original_img='" + original_img +'\''+
                    '}';
        }
    }

    public class picturesBean {
        public String img_id;
        public String img_url;
        public String thumb_url;
        public String img_desc;

        @Override
        public String toString() {
            return 	"picturesBean{" +
                    "img_id='" + img_id + '\'' +
                    ", img_url='" + img_url + '\'' +
                    ", thumb_url='" + thumb_url + '\'' +
                    ", img_desc='" + img_desc + '\'' +
                    '}';
        }
    }
}
