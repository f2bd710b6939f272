/*
 * Models the user's app-task history reply as a list of entries. Each entry has its own id, an aid
 * and a nested app_apply holding just an icon and a title. It is a slimmer shape than
 * AppListBean's entry, which also has a title on the entry and an aword in the nested bean.
 */
package com.galnelix.app5ksy.bean;

import java.util.List;

/**
 * 我的应用任务
 */
public class MeAppTaskBean {

    /**
     * Null, not an empty list, until something sets it.
     */
    private List<GetApplyTaskLogResultBean> GetApplyTaskLogResult;

    public List<GetApplyTaskLogResultBean> getGetApplyTaskLogResult() {
        return GetApplyTaskLogResult;
    }

    public void setGetApplyTaskLogResult(List<GetApplyTaskLogResultBean> GetApplyTaskLogResult) {
        this.GetApplyTaskLogResult = GetApplyTaskLogResult;
    }

    public static class GetApplyTaskLogResultBean {

        private int aid;
        private AppApplyBean app_apply;
        private int id;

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

        /**
         * Only an icon and a title, so this reply gives no aword.
         */
        public static class AppApplyBean {

            private String aico;
            private String atitle;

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
        }
    }
}
