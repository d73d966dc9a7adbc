package com.selvimex.app.market.bean;

import com.calvaria.app.bean.AppVersionResponse;

import java.io.Serializable;

/**
 * BaseBean is Serializable, so status, msg, code and result are written when this is serialized.
 */
public class AppVersion extends BaseBean<AppVersionResponse> implements Serializable {
    // The result is BaseBean's, typed: a field of the same name here stopped Gson from reading it.
}
