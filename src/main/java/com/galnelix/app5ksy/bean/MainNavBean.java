/*
 * One bottom-navigation entry on the home page: a label, a link address and two image addresses,
 * icon_url and image_url. The fields keep their underscore names, which Gson's default mapping
 * uses as the keys it reads. All four are plain strings with no checks.
 */
package com.galnelix.app5ksy.bean;

/**
 * 首页底部导航
 */
public class MainNavBean {

    private String name;
    private String link_url;
    private String icon_url;
    private String image_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
