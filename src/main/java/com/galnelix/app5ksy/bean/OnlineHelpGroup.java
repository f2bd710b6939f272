/*
 * Groups locally defined help questions under a title. Each child pairs a question title with its
 * answer text.
 */
package com.galnelix.app5ksy.bean;

import java.util.ArrayList;

/**
 * 在线帮助的一组问题(本地数据)
 */
public class OnlineHelpGroup {

    private String title;
    /**
     * Public with a setter but no getter, so readers access the field directly. It is null until
     * setChildren is called or the field is assigned.
     */
    public ArrayList<OnlineHelpChild> children;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChildren(ArrayList<OnlineHelpChild> children) {
        this.children = children;
    }

    /**
     * 一个问题和它的解答
     */
    public static class OnlineHelpChild {

        private String title;
        private String des;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }
    }
}
