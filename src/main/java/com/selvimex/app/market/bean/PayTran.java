/*
 * Eight strings of transfer details: company, bank, account, action, message and three explanation
 * lines.
 */
package com.selvimex.app.market.bean;

public class PayTran {
    public String companyInfo;
    public String action;
    public String bankInfo;
    public String msg;
    public String explainOne;
    public String explainTwo;
    public String explainThree;
    public String bankAccount;
}
