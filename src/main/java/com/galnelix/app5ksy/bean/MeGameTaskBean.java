/*
 * Models the user's game-task history reply as a list of entries. Each entry holds a record id
 * plus the game's id, name and icon directly, with no nested bean. A missing list stays null
 * rather than empty.
 */
package com.galnelix.app5ksy.bean;

import java.util.List;

/**
 * 我的游戏任务
 */
public class MeGameTaskBean {

    private List<GetGameTaskLogResultBean> GetGameTaskLogResult;

    public List<GetGameTaskLogResultBean> getGetGameTaskLogResult() {
        return GetGameTaskLogResult;
    }

    public void setGetGameTaskLogResult(List<GetGameTaskLogResultBean> GetGameTaskLogResult) {
        this.GetGameTaskLogResult = GetGameTaskLogResult;
    }

    public static class GetGameTaskLogResultBean {

        private String gicon;
        /**
         * Game id. id below is a separate int, and the two are never compared here.
         */
        private int gid;
        private String gname;
        private int id;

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
    }
}
