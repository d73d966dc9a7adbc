/*
 * Describes one listed goods row with name, price and supplier fields, all Strings, plus one check
 * on rec_id.
 */
package com.selvimex.app.market.bean;

import android.text.TextUtils;

public class RowsBean {

    public String goods_id;
    public String goods_name;
    public String shop_price;
    public String market_price;
    public String jiangjia;
    public String promote_price;
    public String is_attention;
    public String supplier_info;
    public String rec_id;
    public String goods_thumb;
    public String url;

    /**
     * Returns true only when rec_id is "4"; a null or empty rec_id returns false before
     * toLowerCase could throw.
     */
    public boolean isRec() {
        if (TextUtils.isEmpty(rec_id)) return false;
        return "4".equals(rec_id.toLowerCase());
    }
}
