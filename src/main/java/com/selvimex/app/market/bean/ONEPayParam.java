/*
 * Payment call parameters and results: both return codes start at 0, message strings at "", and
 * entity nests an ONEPayEntity.
 */
package com.selvimex.app.market.bean;

public class ONEPayParam {


    public int ybm_ret = 0;
    public int sdk_ret = 0;
    public String ret_msg = "";
    public String mpg_id;
    public String ret_raw = "";

    public String sdk_content;
    public ONEPayEntity entity;

    public String sign;
    public String trans_no;

}
