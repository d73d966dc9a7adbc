// Plain sign-in stand-in for ShareSDK: third-party sign-in needs the QQ/WeChat apps and their
// makers' servers, which are not here. Only the members this app calls.
package cn.sharesdk.framework;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public final class ShareSDK {

    private ShareSDK() {
    }

    /**
     * A new platform object for QQ.NAME or Wechat.NAME; any other name gives a plain Platform
     * of that name. Each one fails every sign-in.
     */
    public static Platform getPlatform(String name) {
        if (QQ.NAME.equals(name)) {
            return new QQ();
        }
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        return new Platform(name);
    }
}
