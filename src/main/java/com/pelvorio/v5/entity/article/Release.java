package com.pelvorio.v5.entity.article;

/**
 * One post of the team circle (APIUrl.RELEASE_TEAM): its author, text and time.
 */
public class Release {
    private String name;
    private String content;
    private String add_time;

    public String getName() { return name; }

    public String getContent() { return content; }

    public String getAdd_time() { return add_time; }
}
