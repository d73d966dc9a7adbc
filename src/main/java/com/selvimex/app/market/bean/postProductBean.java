/*
 * Keeps nine values, set once by the constructor, in private fields with no getters or setters;
 * toString is the only member that reads them.
 */
package com.selvimex.app.market.bean;

public class postProductBean {
    private int app;
    private int day;
    private String moshi;
    private String shijian;
    private String shijian2;
    private String qk_zao;
    private String qk_wan;
    private int buy;
    private String goods;

    public postProductBean(int app, int day, String moshi, String shijian, String shijian2,
                           String qk_zao, String qk_wan, int buy,String goods) {
        this.app = app;
        this.day = day;
        this.moshi = moshi;
        this.shijian = shijian;
        this.shijian2 = shijian2;
        this.qk_zao = qk_zao;
        this.qk_wan = qk_wan;
        this.buy = buy;
        this.goods=goods;
    }

    /**
     * app, day and buy print as bare numbers, and the String fields print quoted, except goods,
     * which prints without quotes.
     */
    @Override
    public String toString() {
        return "postProductBean{" +
                "app=" + app +
                ", day=" + day +
                ", moshi='" + moshi + '\'' +
                ", shijian='" + shijian + '\'' +
                ", shijian2='" + shijian2 + '\'' +
                ", qk_zao='" + qk_zao + '\'' +
                ", qk_wan='" + qk_wan + '\'' +
                ", buy=" + buy +
                ", goods=" + goods +
                '}';
    }
}
