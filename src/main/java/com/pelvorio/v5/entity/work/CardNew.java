package com.pelvorio.v5.entity.work;

import com.pelvorio.v5.entity.work.money.StaffSaleBean;

import java.util.List;

/**
 * A member's card. Its items come one by one as ServiceAndGoodsInfo, each carrying its card's id
 * and name.
 */
public class CardNew {

    public static class ServiceAndGoodsInfo {
        private String id;
        private String name;
        // "2" = service, for given items
        private String type;
        // service, goods or giveData
        private String tag;
        // the given service's or goods' id
        private String data_id;
        private String parentCardId;
        private String parentCardName;
        private String use_num;
        // "false": use_num limits the quantity
        private String not_num;
        private String card_hkprice;
        private Object pack_info;
        private String hk_price;
        private String finalHk;
        private String finalBonus;
        private List<StaffSaleBean> staff;

        public String getId() { return id; }

        public String getName() { return name; }

        public String getType() { return type; }

        public String getTag() { return tag; }

        public String getData_id() { return data_id; }

        public String getParentCardId() { return parentCardId; }

        public String getParentCardName() { return parentCardName; }

        public String getUse_num() { return use_num; }

        public String getNot_num() { return not_num; }

        public String getCard_hkprice() { return card_hkprice; }

        public Object getPack_info() { return pack_info; }

        public void setHk_price(String hk_price) { this.hk_price = hk_price; }

        public String getFinalHk() { return finalHk; }

        public void setFinalHk(String finalHk) { this.finalHk = finalHk; }

        public String getFinalBonus() { return finalBonus; }

        public void setFinalBonus(String finalBonus) { this.finalBonus = finalBonus; }

        public void setStaff(List<StaffSaleBean> staff) { this.staff = staff; }
    }
}
