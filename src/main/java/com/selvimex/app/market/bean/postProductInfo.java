/*
 * Keeps five values, fixed at construction, in private fields with no accessors; only toString
 * reads them.
 */
package com.selvimex.app.market.bean;

public class postProductInfo {
    private int quick;
    private String spec;
    private int goods_id;
    private String number;
    private int parent;

    public postProductInfo(int quick, String spec, int goods_id, String number, int parent) {
        this.quick = quick;
        this.spec = spec;
        this.goods_id = goods_id;
        this.number = number;
        this.parent = parent;
    }

    /**
     * goods_id is an int here, so it prints unquoted; spec and number are Strings and print
     * quoted.
     */
    @Override
    public String toString() {
        return "postProductInfo{" +
                "quick=" + quick +
                ", spec='" + spec + '\'' +
                ", goods_id=" + goods_id +
                ", number='" + number + '\'' +
                ", parent=" + parent +
                '}';
    }
}
