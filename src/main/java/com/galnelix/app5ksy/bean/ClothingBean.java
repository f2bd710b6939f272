/*
 * Models the GetOpenServerResult list. Each entry has an Atime string, a list of server records
 * and an isSelected flag. The nested record has the same nine fields as DetailBean's
 * AppserverlistBean, but here they are private with accessors instead of public.
 */
package com.galnelix.app5ksy.bean;

import java.util.List;

public class ClothingBean {

    private List<GetOpenServerResultBean> GetOpenServerResult;

    public List<GetOpenServerResultBean> getGetOpenServerResult() {
        return GetOpenServerResult;
    }

    public void setGetOpenServerResult(List<GetOpenServerResultBean> GetOpenServerResult) {
        this.GetOpenServerResult = GetOpenServerResult;
    }

    public static class GetOpenServerResultBean {
        /**
         * Public and set to false on each new instance, so a freshly built list starts with
         * nothing selected and the flag lasts only as long as the object.
         */
        public boolean isSelected = false;

        private String Atime;
        private List<AppserverlistBean> Appserverlist;

        public String getAtime() {
            return Atime;
        }

        public void setAtime(String Atime) {
            this.Atime = Atime;
        }

        public List<AppserverlistBean> getAppserverlist() {
            return Appserverlist;
        }

        public void setAppserverlist(List<AppserverlistBean> Appserverlist) {
            this.Appserverlist = Appserverlist;
        }

        public static class AppserverlistBean {
            /**
             * Agio is an int here, and no conversion or range check is applied to it.
             */
            private int Agio;
            private String Gicon;
            private String Gname;
            /**
             * Lower-case atime is a separate field from the outer Atime because names are
             * case-sensitive, yet both classes expose their value through a method called
             * getAtime.
             */
            private String atime;
            private int fid;
            private int gid;
            /**
             * Declared as Object, so it holds whatever value was stored, including null, and
             * callers must check its type before using it.
             */
            private Object sident;
            private boolean status;
            private String title;

            public int getAgio() {
                return Agio;
            }

            public void setAgio(int Agio) {
                this.Agio = Agio;
            }

            public String getGicon() {
                return Gicon;
            }

            public void setGicon(String Gicon) {
                this.Gicon = Gicon;
            }

            public String getGname() {
                return Gname;
            }

            public void setGname(String Gname) {
                this.Gname = Gname;
            }

            public String getAtime() {
                return atime;
            }

            public void setAtime(String atime) {
                this.atime = atime;
            }

            public int getFid() {
                return fid;
            }

            public void setFid(int fid) {
                this.fid = fid;
            }

            public int getGid() {
                return gid;
            }

            public void setGid(int gid) {
                this.gid = gid;
            }

            public Object getSident() {
                return sident;
            }

            public void setSident(Object sident) {
                this.sident = sident;
            }

            public boolean isStatus() {
                return status;
            }

            public void setStatus(boolean status) {
                this.status = status;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

        }
    }
}
