package com.pelvorio.v5.entity.work.vip;

/**
 * Member price of a service or goods for one member type (id = the type's id).
 */
public class VipMoneyRule {
    private String id;
    private String money;

    public String getId() { return id; }

    public String getMoney() { return money; }
}
