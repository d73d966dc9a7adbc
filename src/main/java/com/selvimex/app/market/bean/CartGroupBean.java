/*
 * Cart row holding goods data as mostly string fields, plus a list of CartDistributionBean
 * entries; it extends MultiItemEntity from the adapter library, so rows can serve as that
 * library's item entities. Only nine fields can be set through the constructor; the rest stay null
 * or 0 until assigned.
 */
package com.selvimex.app.market.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CartGroupBean extends MultiItemEntity{
    public static final int content_normal = 0;
    public String rec_id;
    public String user_id;
    public String goods_id;
    public String goods_name;
    public String goods_sn;
    public String goods_number;
    public String goods_thumb;
    public String supplier_id;
    public String market_price;
    public String goods_price;
    public String formated_market_price;
    public String formated_goods_price;
    public String goods_attr;
    public String is_real;
    public String extension_code;
    public String parent_id;
    public String is_gift;
    public String is_shipping;
    public String check_inv;
    /**
     * is_select and subtotal are ints, so they default to 0, while the other counts and prices are
     * strings.
     */
    public int is_select;
    public int subtotal;
    public String this_supplier;
    public String formated_subtotal;

    public List<CartDistributionBean> bonus_list;

    public String day;
    public String moshi;
    public String shijian;
    public String shijian2;
    public String qk_zao;
    public String qk_wan;


    /**
     * goods_price comes first even though it is assigned third; e.g. new CartGroupBean("12",
     * "Milk", ...) sets goods_price to "12" and goods_name to "Milk".
     */
    public CartGroupBean(String goods_price, String goods_name, String goods_thumb, String moshi, String shijian, String shijian2, String qk_zao, String qk_wan, String day) {
        this.goods_name = goods_name;
        this.goods_thumb = goods_thumb;
        this.goods_price = goods_price;
        this.day = day;
        this.moshi = moshi;
        this.shijian = shijian;
        this.shijian2 = shijian2;
        this.qk_zao = qk_zao;
        this.qk_wan = qk_wan;
    }

    /**
     * Prints just the nine constructor fields, each quoted.
     */
    @Override
    public String toString() {
        return "CartGroupBean{" +
                "goods_name='" + goods_name + '\'' +
                ", goods_thumb='" + goods_thumb + '\'' +
                ", goods_price='" + goods_price + '\'' +
                ", day='" + day + '\'' +
                ", moshi='" + moshi + '\'' +
                ", shijian='" + shijian + '\'' +
                ", shijian2='" + shijian2 + '\'' +
                ", qk_zao='" + qk_zao + '\'' +
                ", qk_wan='" + qk_wan + '\'' +
                '}';
    }
}
