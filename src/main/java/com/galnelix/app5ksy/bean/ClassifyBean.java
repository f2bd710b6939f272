/*
 * Holds two lists: game types, each with an id, a name and a status, and games of a type, each
 * with the same fourteen underscore-named entries that ChannelGameBean and DetailBean use. All
 * state is private and reached through get_/set_ accessors that only read or write one field.
 * There are no checks or defaults beyond Java's own.
 */
package com.galnelix.app5ksy.bean;

import java.util.List;

public class ClassifyBean {

    /**
     * Both lists start null and stay null unless set, so an instance filled with only one of them
     * leaves the other null.
     */
    private List<GetAppGameTypeResultBean> GetAppGameTypeResult;
    private List<GetGameListByTypeResultBean> GetGameListByTypeResult;

    public List<GetAppGameTypeResultBean> getGetAppGameTypeResult() {
        return GetAppGameTypeResult;
    }

    public void setGetAppGameTypeResult(List<GetAppGameTypeResultBean> GetAppGameTypeResult) {
        this.GetAppGameTypeResult = GetAppGameTypeResult;
    }

    public List<GetGameListByTypeResultBean> getGetGameListByTypeResult() {
        return GetGameListByTypeResult;
    }

    public void setGetGameListByTypeResult(List<GetGameListByTypeResultBean> GetGameListByTypeResult) {
        this.GetGameListByTypeResult = GetGameListByTypeResult;
    }

    /**
     * Plain record: _GameTypeID and _Status are ints that default to 0, and _GameTypeName is a
     * String that defaults to null.
     */
    public static class GetAppGameTypeResultBean {
        private int _GameTypeID;
        private String _GameTypeName;
        /**
         * _Status is stored as a raw int; nothing here decides what its values mean.
         */
        private int _Status;

        public int get_GameTypeID() {
            return _GameTypeID;
        }

        public void set_GameTypeID(int _GameTypeID) {
            this._GameTypeID = _GameTypeID;
        }

        public String get_GameTypeName() {
            return _GameTypeName;
        }

        public void set_GameTypeName(String _GameTypeName) {
            this._GameTypeName = _GameTypeName;
        }

        public int get_Status() {
            return _Status;
        }

        public void set_Status(int _Status) {
            this._Status = _Status;
        }


    }

    /**
     * Unlike ChannelGameBean, these fields keep their underscore names, so any name-based mapping
     * reads keys such as _gname directly.
     */
    public static class GetGameListByTypeResultBean {
        private int _isFirstAgio;
        private int _isbt;

        private int _atype;//全返  0 返比  2 全返
        private int _agio;
        private String _aword;
        private int _gameid;
        private String _gametypename;
        private String _gicon;
        private String _gname;
        /**
         * _gsize is a double, while every other numeric field in this class is an int.
         */
        private double _gsize;
        private String _gurl;
        /**
         * _opentime is a String here but an Object in GameBean, so the same key has different
         * types in different beans.
         */
        private String _opentime;
        private String _pack;
        private String _tag;

        public int get_isFirstAgio() {
            return _isFirstAgio;
        }

        public void set_isFirstAgio(int _isFirstAgio) {
            this._isFirstAgio = _isFirstAgio;
        }

        public int get_isbt() {
            return _isbt;
        }

        public void set_isbt(int _isbt) {
            this._isbt = _isbt;
        }

        public int get_atype() {
            return _atype;
        }

        public void set_atype(int _atype) {
            this._atype = _atype;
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

        public String get_opentime() {
            return _opentime;
        }

        public void set_opentime(String _opentime) {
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
