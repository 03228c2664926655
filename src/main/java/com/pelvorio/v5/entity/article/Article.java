package com.pelvorio.v5.entity.article;

/**
 * data of APIUrl.ARTICLE_ARTICLEVIEW and APIUrl.ARTICLE_TEAM: one article.
 */
public class Article {
    private String title;
    private String add_time;
    private String content;

    public String getTitle() { return title; }

    public String getAdd_time() { return add_time; }

    public String getContent() { return content; }
}
