/*
 * Adds nothing to CookieBean, so it holds only key, token and ip.
 */
package com.selvimex.app.market.bean;

public class EmptyBean extends CookieBean{
}
