/*
 * Message record made only of strings; du is a string here while MessageListBean keeps du as an
 * int and derives a read flag from it.
 */
package com.selvimex.app.market.bean;

public class MessageDetailDataBean {
    public String msg_id;
    public String master_content;
    public String master_time;
    public String msg_time;
    public String user_name;
    public String parent_id;
    public String order_id;
    public String msg_status;
    public String msg_type;
    public String message_img;
    public String user_email;
    public String du;
    public String user_id;
    public String goods_id;
    public String msg_content;
    public String msg_area;
    public String msg_title;
    public String admin_id;
}
