package com.pelvorio.v5.entity;

import com.pelvorio.v5.entity.base.BaseResult;

import java.util.List;

/**
 * Answer of getStafffList: data.list holds the shop's staff.
 */
public class StaffList extends BaseResult {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }
    }

    public static class ListBean {
        private String id;
        private String name;
        // "0" = 正常
        private String status;
        // staff type, matched against bonus rule ids
        private String tid;

        public String getId() { return id; }

        public String getName() { return name; }

        public String getStatus() { return status; }

        public String getTid() { return tid; }
    }
}
