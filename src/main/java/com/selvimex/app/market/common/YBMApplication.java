package com.selvimex.app.market.common;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The manifest's Application: Tinker's host, which creates YBMAppLike and hands it every call.
 */
public class YBMApplication extends TinkerApplication {
    public YBMApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.selvimex.app.market.common.YBMAppLike");
    }
}
