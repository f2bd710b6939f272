/*
 * Wraps the single-app detail reply. The outer object has one field, and the nested bean carries
 * the app's icon, size, title, url, aword, id, package name and tag. Nothing here validates or
 * converts a value. A key absent from the reply leaves its field at Java's default: null for
 * strings, 0 for numbers.
 */
package com.galnelix.app5ksy.bean;

/**
 * 应用任务的应用详情
 */
public class AppDetailBean {

    /**
     * The field is named with a capital A, and Gson's default mapping reads keys by field name.
     * Renaming the field would stop the detail from being filled.
     */
    private ApplyOneModelResultBean ApplyOneModelResult;

    public ApplyOneModelResultBean getApplyOneModelResult() {
        return ApplyOneModelResult;
    }

    public void setApplyOneModelResult(ApplyOneModelResultBean ApplyOneModelResult) {
        this.ApplyOneModelResult = ApplyOneModelResult;
    }

    /**
     * One app's details. The a-prefixed names (aico, atitle, aurl, aword) match
     * AppListBean.AppApplyBean, which carries only three of them.
     */
    public static class ApplyOneModelResultBean {

        private String _gametypename;
        private String aico;
        /**
         * 大小(MB)
         */
        private double asize;
        private String atitle;
        private String aurl;
        private String aword;
        private int id;
        /**
         * Package name, the same kind of value as AppBean.pack.
         */
        private String pack;
        private String tag;

        public String get_gametypename() {
            return _gametypename;
        }

        public void set_gametypename(String _gametypename) {
            this._gametypename = _gametypename;
        }

        public String getAico() {
            return aico;
        }

        public void setAico(String aico) {
            this.aico = aico;
        }

        /**
         * The size is a double, so a value such as 12.5 keeps its fraction.
         */
        public double getAsize() {
            return asize;
        }

        public void setAsize(double asize) {
            this.asize = asize;
        }

        public String getAtitle() {
            return atitle;
        }

        public void setAtitle(String atitle) {
            this.atitle = atitle;
        }

        public String getAurl() {
            return aurl;
        }

        public void setAurl(String aurl) {
            this.aurl = aurl;
        }

        public String getAword() {
            return aword;
        }

        public void setAword(String aword) {
            this.aword = aword;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPack() {
            return pack;
        }

        public void setPack(String pack) {
            this.pack = pack;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
