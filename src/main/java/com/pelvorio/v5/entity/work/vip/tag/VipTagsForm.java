/*
 * Builds the form body for one tag change on one member: set vid, type and tags_id, then call
 * toFormDataTransRequestBody.
 */
package com.pelvorio.v5.entity.work.vip.tag;

import okhttp3.FormBody;

/**
 * Binds (type 0) or unbinds (type 1) a tag of a member.
 */
public class VipTagsForm {
    private String vid;
    private int type;
    private int tags_id;

    public void setVid(String vid) { this.vid = vid; }

    public void setType(int type) { this.type = type; }

    public void setTags_id(int tags_id) { this.tags_id = tags_id; }

    /**
     * Ints left unset stay 0, so type defaults to binding. vid must be set first, because
     * FormBody.Builder.add rejects a null value.
     */
    public FormBody toFormDataTransRequestBody() {
        return new FormBody.Builder()
                .add("vid", vid)
                .add("type", String.valueOf(type))
                .add("tags_id", String.valueOf(tags_id))
                .build();
    }
}
