/*
 * Serializable payment result with a status, times, a message and a list of button actions.
 */
package com.selvimex.app.market.bean;

import java.io.Serializable;
import java.util.List;

public class ONEPayResultEntity implements Serializable {

    public int order_status;
    public String order_pay_time = "";
    public String order_pay_no = "";
    public List<BtnActionEntity> btn_actions ;
    public String order_create_time;
    public String msg = "";

    /**
     * Static nested class, so it needs no outer instance; it is Serializable too so list entries
     * can be serialized with the result.
     */
    public static class BtnActionEntity implements Serializable {
        public String title = "";       //按钮标题
        public String redirect_url = ""; //跳转URL
    }

}
