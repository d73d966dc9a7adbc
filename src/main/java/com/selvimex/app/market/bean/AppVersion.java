package com.selvimex.app.market.bean;

import com.calvaria.app.bean.AppVersionResponse;

import java.io.Serializable;

/**
 * BaseBean is not Serializable, so status, msg and code are not written when this is serialized.
 */
public class AppVersion extends BaseBean<AppVersionResponse> implements Serializable {
    // The result is BaseBean's, typed: a field of the same name here stopped Gson from reading it.
}
