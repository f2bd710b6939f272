/*
 * Models the app-task list reply as a list of entries. Each entry carries its own id, an aid and a
 * title, plus a nested app_apply object with the app's icon, title and aword. The list stays null,
 * not empty, while nothing has set it, so a caller must check it before looping.
 */
package com.galnelix.app5ksy.bean;

import java.util.List;

/**
 * 应用任务列表
 */
public class AppListBean {

    /**
     * "Top20" is only part of the name; nothing here limits the list to twenty entries.
     */
    private List<ApplyTop20ListResultBean> ApplyTop20ListResult;

    public List<ApplyTop20ListResultBean> getApplyTop20ListResult() {
        return ApplyTop20ListResult;
    }

    public void setApplyTop20ListResult(List<ApplyTop20ListResultBean> ApplyTop20ListResult) {
        this.ApplyTop20ListResult = ApplyTop20ListResult;
    }

    public static class ApplyTop20ListResultBean {

        /**
         * Kept separate from id below. The two ints are never linked or checked against each other
         * here.
         */
        private int aid;
        private AppApplyBean app_apply;
        private int id;
        private String title;

        public int getAid() {
            return aid;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        public AppApplyBean getApp_apply() {
            return app_apply;
        }

        public void setApp_apply(AppApplyBean app_apply) {
            this.app_apply = app_apply;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Has the same three a-prefixed fields as the app detail bean, without size, url or pack.
         */
        public static class AppApplyBean {

            private String aico;
            private String atitle;
            private String aword;

            public String getAico() {
                return aico;
            }

            public void setAico(String aico) {
                this.aico = aico;
            }

            public String getAtitle() {
                return atitle;
            }

            public void setAtitle(String atitle) {
                this.atitle = atitle;
            }

            public String getAword() {
                return aword;
            }

            public void setAword(String aword) {
                this.aword = aword;
            }
        }
    }
}
