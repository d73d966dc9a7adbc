package com.selvimex.app.market.bean;

/**
 * Answer of the kefu_token request: the token LeaveWordActivity connects the service chat with.
 */
public class KeFuDataBean {

    private String token;

    public String getToken() {
        return token;
    }
}
