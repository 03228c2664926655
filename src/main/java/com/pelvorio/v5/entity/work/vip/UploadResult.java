package com.pelvorio.v5.entity.work.vip;

import com.pelvorio.v5.entity.base.BaseResult;

/**
 * Answer of getUploadApp: url shows the image, post_url is what the form sends as pic_url.
 */
public class UploadResult extends BaseResult {
    private String url;
    private String post_url;

    public String getUrl() { return url; }

    public String getPost_url() { return post_url; }
}
