package com.selvimex.app.market.bean;

/**
 * 类:登录页面的Bean
 */
public class Login extends BaseBean{

}
