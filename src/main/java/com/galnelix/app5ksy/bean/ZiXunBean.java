/*
 * Wraps a news list in a single field. Each GetNewsResultBean row is a plain holder whose strings
 * are null and whose _gid is 0 when not set.
 */
package com.galnelix.app5ksy.bean;

import java.util.List;

/**
 * 游戏资讯(GetNews)
 */
public class ZiXunBean {

    /**
     * Null unless the response set it, so check it before iterating.
     */
    private List<GetNewsResultBean> GetNewsResult;

    public List<GetNewsResultBean> getGetNewsResult() {
        return GetNewsResult;
    }

    public void setGetNewsResult(List<GetNewsResultBean> GetNewsResult) {
        this.GetNewsResult = GetNewsResult;
    }

    /**
     * One news item; _linkurl and _tags are kept as plain strings, and nothing is split or parsed
     * here.
     */
    public static class GetNewsResultBean {

        private String _brief;
        private int _gid;
        private String _linkurl;
        /**
         * 标题颜色,如#ff0000,可为null
         */
        private String _ncolor;
        private String _ntitle;
        private String _tags;

        public String get_brief() {
            return _brief;
        }

        public void set_brief(String _brief) {
            this._brief = _brief;
        }

        public int get_gid() {
            return _gid;
        }

        public void set_gid(int _gid) {
            this._gid = _gid;
        }

        public String get_linkurl() {
            return _linkurl;
        }

        public void set_linkurl(String _linkurl) {
            this._linkurl = _linkurl;
        }

        /**
         * Callers must check for null before parsing this as a color.
         */
        public String get_ncolor() {
            return _ncolor;
        }

        public void set_ncolor(String _ncolor) {
            this._ncolor = _ncolor;
        }

        public String get_ntitle() {
            return _ntitle;
        }

        public void set_ntitle(String _ntitle) {
            this._ntitle = _ntitle;
        }

        public String get_tags() {
            return _tags;
        }

        public void set_tags(String _tags) {
            this._tags = _tags;
        }
    }
}
