/*
 * Message row whose only logic is a read flag derived from du.
 */
package com.selvimex.app.market.bean;

public class MessageListBean {
    public String msg_title;
    public String msg_content;
    public String order_id;
    public String message_img;
    public int du;
    public String msg_time;
    public int id;

    /**
     * Any nonzero du, e.g. 1 or -1, counts as read; 0, also the default, does not.
     */
    public boolean isReaded() {
        return du != 0;
    }
}
