package com.pelvorio.v5.entity.work.money;

/**
 * The shop's checkout settings.
 */
public class ShopPayConfig {
    // 0: prices, discounts and staff shares can't be edited
    private int edit_orderinfo;
    // "1": card items show their hk total
    private String open_hk;

    public int getEdit_orderinfo() { return edit_orderinfo; }

    public String getOpen_hk() { return open_hk; }
}
