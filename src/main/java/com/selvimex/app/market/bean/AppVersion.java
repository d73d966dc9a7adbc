package com.selvimex.app.market.bean;

import com.calvaria.app.bean.AppVersionResponse;

import java.io.Serializable;

/**
 * BaseBean is not Serializable, so status, msg and code are not written when this is serialized.
 */
public class AppVersion extends BaseBean implements Serializable {

    /**
     * This field hides BaseBean.result, and getResult() still returns the inherited field, not
     * this one.
     */
    public AppVersionResponse result;

}
