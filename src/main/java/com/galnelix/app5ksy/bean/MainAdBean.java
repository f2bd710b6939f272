/*
 * Holds the home-page floating ad. img_url is the picture address and link_url the target address;
 * both are plain strings.
 */
package com.galnelix.app5ksy.bean;

/**
 * 首页悬浮广告
 */
public class MainAdBean {

    private String img_url;
    private String link_url;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
}
