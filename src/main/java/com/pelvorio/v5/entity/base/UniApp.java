package com.pelvorio.v5.entity.base;

/**
 * data of APIUrl.UPDATE_UNIAPP: a mini-program's app id, version and package address.
 */
public class UniApp {
    private String appid;
    private int version;
    private String url;

    public String getAppid() { return appid; }

    public int getVersion() { return version; }

    public String getUrl() { return url; }
}
