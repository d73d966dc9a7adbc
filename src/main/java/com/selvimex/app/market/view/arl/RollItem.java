package com.selvimex.app.market.view.arl;

/**
 * One page of an AutoRollLayout: the address of the picture it shows.
 */
public class RollItem {
    private String picture;

    public RollItem(String picture) {
        this.picture = picture;
    }

    public String getPicture() {
        return picture;
    }
}
