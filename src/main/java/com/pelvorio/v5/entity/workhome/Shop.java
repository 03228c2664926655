package com.pelvorio.v5.entity.workhome;

import java.util.List;

/**
 * data of the company centre's shop list (APIUrl.SHOPLIST).
 */
public class Shop {
    private List<ShopList> list;

    public List<ShopList> getList() { return list; }

    public static class ShopList {
        private String id;
        private String shopName;
        // 1: selected (the staff's own shops come selected)
        private int select;

        public String getId() { return id; }

        public String getShopName() { return shopName; }

        public int getSelect() { return select; }

        public void setSelect(int select) { this.select = select; }
    }
}
