/*
 * Describes one row of a member list as plain text fields, each with a getter and a setter, so
 * rows can be read from JSON and edited in place. It has every field VipUser has, plus arrears,
 * which VipUser lacks. Every value, money included, is a String, so sums and comparisons need
 * parsing first.
 */
package com.pelvorio.v5.entity.work.vip;

/**
 * A row of the member lists (getVipList, getWarningList); read by fastjson and Gson.
 */
public class VipInfo {
    /**
     * id and vip_id are separate values; nothing here derives one from the other.
     */
    private String id;
    private String vip_id;
    private String name;
    private String tel;
    private String jm_tel;
    /**
     * money and arrears are text as received. For example, "12.50" must go through a decimal parse
     * before it can be added, and an empty or null value will not parse.
     */
    private String money;
    private String arrears;
    private String type_name;
    private String tid;
    private String shop_name;
    private String integral;
    private String pic_url;
    private String discount;
    private String rid;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getVip_id() { return vip_id; }

    public void setVip_id(String vip_id) { this.vip_id = vip_id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getTel() { return tel; }

    public void setTel(String tel) { this.tel = tel; }

    public String getJm_tel() { return jm_tel; }

    public void setJm_tel(String jm_tel) { this.jm_tel = jm_tel; }

    public String getMoney() { return money; }

    public void setMoney(String money) { this.money = money; }

    public String getArrears() { return arrears; }

    public void setArrears(String arrears) { this.arrears = arrears; }

    public String getType_name() { return type_name; }

    public void setType_name(String type_name) { this.type_name = type_name; }

    public String getTid() { return tid; }

    public void setTid(String tid) { this.tid = tid; }

    public String getShop_name() { return shop_name; }

    public void setShop_name(String shop_name) { this.shop_name = shop_name; }

    public String getIntegral() { return integral; }

    public void setIntegral(String integral) { this.integral = integral; }

    public String getPic_url() { return pic_url; }

    public void setPic_url(String pic_url) { this.pic_url = pic_url; }

    public String getDiscount() { return discount; }

    public void setDiscount(String discount) { this.discount = discount; }

    public String getRid() { return rid; }

    public void setRid(String rid) { this.rid = rid; }
}
