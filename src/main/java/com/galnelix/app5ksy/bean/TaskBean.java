/*
 * Data holder shared by several task responses, so any of the three lists or two step counters
 * that the current call does not fill stay null or 0. The two step types,
 * ApplyDeatilsTaskListResultBean and DeatilsTaskListResultBean, have the same shape: a result
 * text, a status code and a nested description bean. They differ only in the nested field's name
 * and type (app_adtake and app_dtake), so code that handles both must read each one separately.
 * TaskListResultBean is a flat row with no nested object.
 */
package com.galnelix.app5ksy.bean;

import java.util.List;

/**
 * 任务的几个接口共用,每个接口只填自己的键
 */
public class TaskBean {

    /**
     * Null unless the matching response set it, so check it before iterating.
     */
    private List<ApplyDeatilsTaskListResultBean> ApplyDeatilsTaskListResult;
    /**
     * Null unless the matching response set it; its items carry app_dtake rather than app_adtake.
     */
    private List<DeatilsTaskListResultBean> DeatilsTaskListResult;
    /**
     * 当前进行到的步骤(从1开始)
     */
    private int GetApplyTaskResult;
    /**
     * 当前进行到的步骤(从1开始)
     */
    private int GetTaskResult;
    /**
     * Null unless the list response set it; each row carries its own id and gid.
     */
    private List<TaskListResultBean> TaskListResult;

    public List<ApplyDeatilsTaskListResultBean> getApplyDeatilsTaskListResult() {
        return ApplyDeatilsTaskListResult;
    }

    public void setApplyDeatilsTaskListResult(List<ApplyDeatilsTaskListResultBean> ApplyDeatilsTaskListResult) {
        this.ApplyDeatilsTaskListResult = ApplyDeatilsTaskListResult;
    }

    public List<DeatilsTaskListResultBean> getDeatilsTaskListResult() {
        return DeatilsTaskListResult;
    }

    public void setDeatilsTaskListResult(List<DeatilsTaskListResultBean> DeatilsTaskListResult) {
        this.DeatilsTaskListResult = DeatilsTaskListResult;
    }

    /**
     * Steps count from 1, so a value of 0 here is the int default for a field that was never
     * filled, not a step.
     */
    public int getGetApplyTaskResult() {
        return GetApplyTaskResult;
    }

    public void setGetApplyTaskResult(int GetApplyTaskResult) {
        this.GetApplyTaskResult = GetApplyTaskResult;
    }

    /**
     * Same rule as GetApplyTaskResult: 0 means the field was never filled, not a step.
     */
    public int getGetTaskResult() {
        return GetTaskResult;
    }

    public void setGetTaskResult(int GetTaskResult) {
        this.GetTaskResult = GetTaskResult;
    }

    public List<TaskListResultBean> getTaskListResult() {
        return TaskListResult;
    }

    public void setTaskListResult(List<TaskListResultBean> TaskListResult) {
        this.TaskListResult = TaskListResult;
    }

    /**
     * 应用任务的一个步骤
     */
    public static class ApplyDeatilsTaskListResultBean {

        /**
         * Holds this step's title, text, award, sample images and time; it is null unless set, so
         * check it before reading.
         */
        private AppAdtakeBean app_adtake;
        /**
         * 审核结果
         */
        private String result;
        /**
         * 0进行中/审核中,1通过,2未通过,3未开始
         */
        private int status;

        public AppAdtakeBean getApp_adtake() {
            return app_adtake;
        }

        public void setApp_adtake(AppAdtakeBean app_adtake) {
            this.app_adtake = app_adtake;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        /**
         * A status that was never set reads 0, which the scale calls in progress, so an unfilled
         * step looks as if it were running.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * imgpic must be split on ',' to get separate addresses: "a.jpg,b.jpg" gives two entries,
         * and a single address with no comma gives one.
         */
        public static class AppAdtakeBean {

            private String award;
            /**
             * 示例图片地址,多张用","分隔
             */
            private String imgpic;
            /**
             * 试玩时长(秒)
             */
            private int second;
            private String text;
            private String title;

            public String getAward() {
                return award;
            }

            public void setAward(String award) {
                this.award = award;
            }

            public String getImgpic() {
                return imgpic;
            }

            public void setImgpic(String imgpic) {
                this.imgpic = imgpic;
            }

            /**
             * Seconds, not milliseconds: a timer working in milliseconds needs second * 1000, so
             * 30 becomes 30000.
             */
            public int getSecond() {
                return second;
            }

            public void setSecond(int second) {
                this.second = second;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * 游戏任务的一个步骤
     */
    public static class DeatilsTaskListResultBean {

        /**
         * Same content as app_adtake in the apply-step type, under a different name and type.
         */
        private AppDtakeBean app_dtake;
        /**
         * 审核结果
         */
        private String result;
        /**
         * 0进行中/审核中,1通过,2未通过,3未开始
         */
        private int status;

        public AppDtakeBean getApp_dtake() {
            return app_dtake;
        }

        public void setApp_dtake(AppDtakeBean app_dtake) {
            this.app_dtake = app_dtake;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        /**
         * Uses the same 0 to 3 status scale; an unset value reads 0.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Has the same fields as AppAdtakeBean, including the comma-separated imgpic, but the two
         * classes are unrelated types, so neither can be passed where the other is expected.
         */
        public static class AppDtakeBean {

            private String award;
            /**
             * 示例图片地址,多张用","分隔
             */
            private String imgpic;
            /**
             * 试玩时长(秒)
             */
            private int second;
            private String text;
            private String title;

            public String getAward() {
                return award;
            }

            public void setAward(String award) {
                this.award = award;
            }

            public String getImgpic() {
                return imgpic;
            }

            public void setImgpic(String imgpic) {
                this.imgpic = imgpic;
            }

            public int getSecond() {
                return second;
            }

            public void setSecond(int second) {
                this.second = second;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * One row of the task list; its ints default to 0 and its strings to null when not set.
     */
    public static class TaskListResultBean {

        private String award;
        private String gicon;
        private int gid;
        private String gname;
        private int id;
        private String title;

        public String getAward() {
            return award;
        }

        public void setAward(String award) {
            this.award = award;
        }

        public String getGicon() {
            return gicon;
        }

        public void setGicon(String gicon) {
            this.gicon = gicon;
        }

        public int getGid() {
            return gid;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public String getGname() {
            return gname;
        }

        public void setGname(String gname) {
            this.gname = gname;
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
    }
}
