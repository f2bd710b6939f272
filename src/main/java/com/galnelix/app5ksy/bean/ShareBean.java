/*
 * Carries share content from a web page: title, body text, image address and page address. All
 * four are plain strings with no checks, so any of them is null if never set.
 */
package com.galnelix.app5ksy.bean;

/**
 * 网页传来的分享内容
 */
public class ShareBean {

    private String title;
    private String content;
    private String imageUrl;
    private String pageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
