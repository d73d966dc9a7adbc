package com.calvaria.app.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or changing fields breaks reading older serialized
 * copies.
 */
public class AppVersionResponse implements Serializable{
    public int latestVersion;
    public String apkUrl;// latest apk url
    public String apkRemark;// 说明
    public boolean isForceUpdate = false;// 是否强制更新
    public int patchVersion;
    public String patchUrl;// latest patch url
    public boolean isPatchUpdate = false;// 是否有patch更新
}
