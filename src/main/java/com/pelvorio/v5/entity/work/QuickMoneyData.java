/*
 * One checkout row: type names which of service, goods and swipe the row holds, next to its
 * quantity, discount, totals and hk price. The three EditText lists are transient, so Gson leaves
 * them out of the JSON. They tie the row to the staff input fields of whatever view is showing it,
 * and each bind replaces them, so a list kept from an earlier bind may point at views that no
 * longer show this row.
 */
package com.pelvorio.v5.entity.work;

import android.widget.EditText;

import java.util.List;

/**
 * One row of the quick checkout: a service, a goods or a card item ("swipe").
 */
public class QuickMoneyData {
    // service, goods or swipe
    private String type;
    private BuyService service;
    private BuyGoods goods;
    private CardNew.ServiceAndGoodsInfo swipe;
    /**
     * The quantity is an int, so it stays 0 until set.
     */
    private int num;
    /**
     * The discount has only a setter, like hk_price: set on the row but never read back through
     * this class.
     */
    private String disc;
    // discounted total
    private String dmoney;
    // total before discount
    private String unDmoney;
    private String hk_price;
    // the row's staff fields, set on each bind
    private transient List<EditText> performanceViewList;
    private transient List<EditText> bonusViewList;
    private transient List<EditText> percentViewList;

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public BuyService getService() { return service; }

    public void setService(BuyService service) { this.service = service; }

    public BuyGoods getGoods() { return goods; }

    public void setGoods(BuyGoods goods) { this.goods = goods; }

    public CardNew.ServiceAndGoodsInfo getSwipe() { return swipe; }

    public void setSwipe(CardNew.ServiceAndGoodsInfo swipe) { this.swipe = swipe; }

    public int getNum() { return num; }

    public void setNum(int num) { this.num = num; }

    public void setDisc(String disc) { this.disc = disc; }

    public String getDmoney() { return dmoney; }

    public void setDmoney(String dmoney) { this.dmoney = dmoney; }

    public String getUnDmoney() { return unDmoney; }

    public void setUnDmoney(String unDmoney) { this.unDmoney = unDmoney; }

    public void setHk_price(String hk_price) { this.hk_price = hk_price; }

    /**
     * Each setter replaces the list reference, so the row holds whatever list the latest bind
     * passed in.
     */
    public void setPerformanceViewList(List<EditText> performanceViewList) { this.performanceViewList = performanceViewList; }

    public void setBonusViewList(List<EditText> bonusViewList) { this.bonusViewList = bonusViewList; }

    public void setPercentViewList(List<EditText> percentViewList) { this.percentViewList = percentViewList; }
}
