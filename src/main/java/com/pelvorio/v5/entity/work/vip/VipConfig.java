/*
 * One class serves two answers. getVipConfigData fills type_data, sourceList, the two open flags
 * and boss_list, while getVipType fills only list. Fields that an answer lacks stay null after
 * parsing, so callers must read the fields that belong to the call they made. Member types come as
 * TypeDataBean in both answers.
 */
package com.pelvorio.v5.entity.work.vip;

import com.pelvorio.v5.entity.base.BaseResult;

import java.util.List;

/**
 * Answer of getVipConfigData (member types, sources, bosses) and of getVipType (data.list).
 */
public class VipConfig extends BaseResult {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<TypeDataBean> type_data;
        private List<SourceListBean> sourceList;
        // "1": the form shows 产康师
        private String open_adviser;
        // "1": the form shows the bosses
        private String open_bonus_boss;
        private List<BossList> boss_list;
        /**
         * Filled only by getVipType; the config answer puts its member types in type_data instead.
         */
        private List<TypeDataBean> list;

        public List<TypeDataBean> getType_data() { return type_data; }

        public List<SourceListBean> getSourceList() { return sourceList; }

        public String getOpen_adviser() { return open_adviser; }

        public String getOpen_bonus_boss() { return open_bonus_boss; }

        public List<BossList> getBoss_list() { return boss_list; }

        public List<TypeDataBean> getList() { return list; }

        /**
         * A member type.
         */
        public static class TypeDataBean {
            private String id;
            private String name;
            /**
             * The discount comes as a string and is parsed nowhere in this class.
             */
            private String discount;
            // "1": checked by default
            private String defaults;

            public String getId() { return id; }

            public String getName() { return name; }

            public String getDiscount() { return discount; }

            public String getDefaults() { return defaults; }
        }

        /**
         * SourceListBean and BossList share the same id and name shape but stay separate types,
         * each bound to its own JSON list.
         */
        public static class SourceListBean {
            private String id;
            private String name;

            public String getId() { return id; }

            public String getName() { return name; }
        }

        public static class BossList {
            private String id;
            private String name;

            public String getId() { return id; }

            public String getName() { return name; }
        }
    }
}
