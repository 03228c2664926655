/*
 * A service as the checkout receives it. Price and commission come as strings, alongside
 * member-price rules and bonus rules keyed by staff type. staff has only a setter, so the picked
 * staff are attached here and never read back through this class.
 */
package com.pelvorio.v5.entity.work;

import com.pelvorio.v5.entity.work.money.StaffSaleBean;
import com.pelvorio.v5.entity.work.vip.VipMoneyRule;

import java.util.List;

/**
 * A service of the shop, as the quick checkout sells it.
 */
public class BuyService {
    private String name;
    private String money;
    // commission in percent
    private String commission;
    private List<VipMoneyRule> vip_money_rule;
    /**
     * Each rule's id is matched against a staff member's tid.
     */
    private List<Bonus> bonus;
    private List<StaffSaleBean> staff;

    public String getName() { return name; }

    public String getMoney() { return money; }

    public String getCommission() { return commission; }

    public List<VipMoneyRule> getVip_money_rule() { return vip_money_rule; }

    public List<Bonus> getBonus() { return bonus; }

    public void setStaff(List<StaffSaleBean> staff) { this.staff = staff; }
}
