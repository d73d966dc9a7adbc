/*
 * Holds a message, the ints ordeType and tn, and the actionLeft and actionRigth strings.
 */
package com.selvimex.app.market.bean;

public class PayResult {
    public String message;
    public int ordeType;
    public int tn;
    public String actionLeft;
    public String actionRigth;
}
