/*
 * Article record where every field is a string, including numeric-looking ones such as click,
 * sort_order and comment_rank, so any arithmetic needs parsing first.
 */
package com.selvimex.app.market.bean;

public class HelpDetailDataBean {
    public String article_id;
    public String cat_id;
    public String title;
    public String content;
    public String link;
    public String description;
    public String author;
    public String author_email;
    public String keywords;
    public String file_url;
    public String open_type;
    public String add_time;
    public String is_open;
    public String sort_order;
    public String article_type;
    public String click;
    public String comment_rank;
    public String up;
}
