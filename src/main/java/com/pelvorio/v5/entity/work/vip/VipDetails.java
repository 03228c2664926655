/*
 * Holds the answer to a member-detail request: a BaseResult subclass whose data field carries one
 * member as VipInfoBean, with the referrer nested inside it as RInfoBean. Nothing here has a
 * setter, so every value comes from reading the answer, and callers see it only through the
 * getters.
 */
package com.pelvorio.v5.entity.work.vip;

import com.pelvorio.v5.entity.base.BaseResult;

/**
 * Answer of getVipDetails: the member that the edit form shows.
 */
public class VipDetails extends BaseResult {
    /**
     * Stays null when the answer carries no data object, so callers of getData() must check it
     * before reading the member.
     */
    private VipInfoBean data;

    public VipInfoBean getData() { return data; }

    /**
     * Static, so a reader can create it without an enclosing VipDetails. Every field is a String,
     * so dates, points and counts arrive as text and the caller has to parse them.
     */
    public static class VipInfoBean {
        private String vip_id;
        // member type id
        private String tid;
        private String source_name;
        private String blevel_id;
        private String blevel_bank;
        private String blevel_time;
        private String blevel_choose;
        private String staff_name;
        private String adviser_name;
        private String pic_url;
        private String name;
        // the referrer
        private RInfoBean r_info;
        private String id_card_no;
        private String address;
        private String integral;
        private String reg_time;
        // pregnancy count, "0" = none
        private String baby_born_type;
        private String expected_date;
        // set when the phone number is hidden
        private String jm_tel;
        private String tel;
        private String pwd;
        private String sex;
        private String type;
        private String birthday_type;

        public String getVip_id() { return vip_id; }

        public String getTid() { return tid; }

        public String getSource_name() { return source_name; }

        public String getBlevel_id() { return blevel_id; }

        public String getBlevel_bank() { return blevel_bank; }

        public String getBlevel_time() { return blevel_time; }

        public String getBlevel_choose() { return blevel_choose; }

        public String getStaff_name() { return staff_name; }

        public String getAdviser_name() { return adviser_name; }

        public String getPic_url() { return pic_url; }

        public String getName() { return name; }

        public RInfoBean getR_info() { return r_info; }

        public String getId_card_no() { return id_card_no; }

        public String getAddress() { return address; }

        public String getIntegral() { return integral; }

        public String getReg_time() { return reg_time; }

        public String getBaby_born_type() { return baby_born_type; }

        public String getExpected_date() { return expected_date; }

        public String getJm_tel() { return jm_tel; }

        public String getTel() { return tel; }

        public String getPwd() { return pwd; }

        public String getSex() { return sex; }

        public String getType() { return type; }

        public String getBirthday_type() { return birthday_type; }

        /**
         * Maps only name. r_info itself is null when the answer has no such object, so check
         * getR_info() before calling getName().
         */
        public static class RInfoBean {
            private String name;

            public String getName() { return name; }
        }
    }
}
