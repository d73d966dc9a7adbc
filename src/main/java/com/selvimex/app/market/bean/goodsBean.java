/*
 * Describes one goods line with name, price, thumbnail, the shijian values, niunai_number, a
 * formatted subtotal and an id, all kept as Strings.
 */
package com.selvimex.app.market.bean;

public class goodsBean {

    public String goods_name;
    public String goods_price;
    public String goods_thumb;
    public String shijian;
    public String shijian2;
    public String niunai_number;
    public String formated_subtotal;
    public String goods_id;

    /**
     * Quotes every field, so an empty value shows as '' and a null value shows as 'null'.
     */
    @Override
    public String toString() {
        return "goodsBean{" +
                "goods_name='" + goods_name + '\'' +
                ", goods_price='" + goods_price + '\'' +
                ", goods_thumb='" + goods_thumb + '\'' +
                ", shijian='" + shijian + '\'' +
                ", shijian2='" + shijian2 + '\'' +
                ", niunai_number='" + niunai_number + '\'' +
                ", formated_subtotal='" + formated_subtotal + '\'' +
                ", goods_id='" + goods_id + '\'' +
                '}';
    }
}
