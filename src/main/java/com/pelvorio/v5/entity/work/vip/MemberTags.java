/*
 * Both lists use TagsListBean, so entries of either list are plain id and name pairs. A list the
 * answer leaves out stays null after parsing.
 */
package com.pelvorio.v5.entity.work.vip;

import com.pelvorio.v5.entity.base.BaseResult;

import java.util.List;

/**
 * Answer of getVipTagsList: the member's tags and the tags it can still get.
 */
public class MemberTags extends BaseResult {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<TagsListBean> vip_tags;
        private List<TagsListBean> tags_list;

        public List<TagsListBean> getVip_tags() { return vip_tags; }

        public List<TagsListBean> getTags_list() { return tags_list; }
    }

    /**
     * Shared by both lists, so a tag keeps the same shape whether the member has it or can still
     * get it.
     */
    public static class TagsListBean {
        private String id;
        private String name;

        public String getId() { return id; }

        public String getName() { return name; }
    }
}
