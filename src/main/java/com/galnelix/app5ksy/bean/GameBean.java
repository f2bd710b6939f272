/*
 * Holds the GetAllGameListResult list of game entries, built from private fields, get_/set_
 * accessors and a sortLetters string with its own accessors. Nothing here computes or checks
 * values; each accessor only reads or writes one field.
 */
package com.galnelix.app5ksy.bean;

import java.util.List;

public class GameBean {

    /**
     * Null until setGetAllGameListResult is called, so callers must treat a missing list
     * differently from an empty one.
     */
    private List<GetAllGameListResultBean> GetAllGameListResult;

    public List<GetAllGameListResultBean> getGetAllGameListResult() {
        return GetAllGameListResult;
    }

    public void setGetAllGameListResult(List<GetAllGameListResultBean> GetAllGameListResult) {
        this.GetAllGameListResult = GetAllGameListResult;
    }

    public static class GetAllGameListResultBean {
        /**
         * _agio : 0
         * _aword :
         * _gameid : 800110
         * _gametypename : 单机
         * _gicon : /Images/null.png
         * _gname : 特权游戏
         * _gsize : 0
         * _gurl :
         * _opentime : null
         * _pack :
         * _tag :
         */

        private int _agio;
        private String _aword;
        private int _gameid;
        private String _gametypename;
        private String _gicon;
        private String _gname;
        private double _gsize;
        private String _gurl;
        /**
         * Typed Object, unlike the String _opentime in ClassifyBean and DetailBean, so it can hold
         * null or any value and code reading it must check its type before treating it as text.
         */
        private Object _opentime;
        private String _pack;
        private String _tag;
        /**
         * Not among the sample keys above; it stays null until setSortLetters is called, so code
         * that reads it must allow for null.
         */
        private String sortLetters;

     public    String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }
        public int get_agio() {
            return _agio;
        }

        public void set_agio(int _agio) {
            this._agio = _agio;
        }

        public String get_aword() {
            return _aword;
        }

        public void set_aword(String _aword) {
            this._aword = _aword;
        }

        public int get_gameid() {
            return _gameid;
        }

        public void set_gameid(int _gameid) {
            this._gameid = _gameid;
        }

        public String get_gametypename() {
            return _gametypename;
        }

        public void set_gametypename(String _gametypename) {
            this._gametypename = _gametypename;
        }

        public String get_gicon() {
            return _gicon;
        }

        public void set_gicon(String _gicon) {
            this._gicon = _gicon;
        }

        public String get_gname() {
            return _gname;
        }

        public void set_gname(String _gname) {
            this._gname = _gname;
        }

        public double get_gsize() {
            return _gsize;
        }

        public void set_gsize(double _gsize) {
            this._gsize = _gsize;
        }

        public String get_gurl() {
            return _gurl;
        }

        public void set_gurl(String _gurl) {
            this._gurl = _gurl;
        }

        public Object get_opentime() {
            return _opentime;
        }

        public void set_opentime(Object _opentime) {
            this._opentime = _opentime;
        }

        public String get_pack() {
            return _pack;
        }

        public void set_pack(String _pack) {
            this._pack = _pack;
        }

        public String get_tag() {
            return _tag;
        }

        public void set_tag(String _tag) {
            this._tag = _tag;
        }
    }
}
