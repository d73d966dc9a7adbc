// Plain billing stand-in for the WeChat SDK IWXAPI: paying needs the WeChat app and its maker's
// servers, which are not here. Only the members this app calls; WeChat is never installed and no
// request is sent.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    /**
     * false: the request did not reach WeChat.
     */
    boolean sendReq(PayReq req);
}
