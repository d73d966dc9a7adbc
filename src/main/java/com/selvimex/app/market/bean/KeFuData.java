package com.selvimex.app.market.bean;

/**
 * JSON body of RequestManager.getKeFuTocken: the same three values the form-based request sends
 * as userId, name and portraitUrl.
 */
public class KeFuData {
    public String userId;
    public String name;
    public String portraitUrl;

    public KeFuData(String userId, String name, String portraitUrl) {
        this.userId = userId;
        this.name = name;
        this.portraitUrl = portraitUrl;
    }
}
