package com.pelvorio.v5.entity.work;

/**
 * Work statistics of the home menu.
 */
public class WorkIndex {
    // 今日签到
    private String sign_today;
    // 会员总数
    private String vip_total;
    // 本月新增会员
    private String vip_month;

    public String getSign_today() { return sign_today; }

    public String getVip_total() { return vip_total; }

    public String getVip_month() { return vip_month; }
}
