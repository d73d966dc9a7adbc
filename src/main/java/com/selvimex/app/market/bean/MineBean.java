/*
 * User profile data extending CookieBean, so it also holds key, token and ip; every field but the
 * mobile_phone2 list is a string, and getSex turns the sex code into a label.
 */
package com.selvimex.app.market.bean;

import java.util.List;

public class MineBean extends CookieBean {
    public String start_password;
    public String null_pwd;
    public String nick_name;
    public String old_last_ip;
    public String second_pass;
    public String email;
    public String mobile_phone;
    public String sex;
    public String bonus;
    public String integral;
    public String formated_credit;
    public String user_nav_act;
    public String credit_line;
    public List<String> mobile_phone2;
    public String new_last_ip;
    public String birthday;
    public String last_time;
    public String is_validated;
    public String photo;
    public String integral_name;
    public String shop_name;
    public String visit_count;
    public String order_count;
    public String passwd_question;
    public String surplus;
    public String collection_count;
    public String rank_points;
    public String passwd_answer;

    /**
     * Parses sex: 0 gives "女", any other int such as 1 or 2 gives "男", and null or non-numeric
     * input like " 1" is caught, logged and returns "".
     */
    public String getSex(){
        String sexStr = "";
        try {
            sexStr = Integer.parseInt(sex)==0?"女":"男";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sexStr;
    }

}
