/*
 * Payment order data; most strings start as "" and bankcard_id as 0, while order_id,
 * collect_channel_id and order_name start null.
 */
package com.selvimex.app.market.bean;

public class ONEPayEntity {

    public String order_id;
    public String collect_channel_id;
    public String order_info = "";
    public String payor_realname = "";
    public String phone = "";
    public long bankcard_id = 0;
    public String partner = "";
    public String order_name ;
    public int price ;
    public int amt ;

}
