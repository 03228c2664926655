package com.pelvorio.v5.entity.work;

import com.pelvorio.v5.entity.base.BaseResult;

/**
 * Answer of getBonusHk: a card item's hk price for the quantity and the staff bonus.
 */
public class BonusHk extends BaseResult {
    private String hk_price;
    private String sbonus;

    public String getHk_price() { return hk_price; }

    public String getSbonus() { return sbonus; }
}
