/*
 * Holds a search response: the array under SearchGameInfoResult becomes a list of game entries,
 * and each entry may carry its own list of items with a single Servertime string. All fields are
 * private and unannotated, so JSON keys must equal the field names, including leading underscores
 * and the capital S in Servertime. The accessors only pass values through.
 */
package com.galnelix.app5ksy.bean;

import java.io.Serializable;
import java.util.List;

public class SeekBean {
    /**
     * Null when the response omits the key; an empty JSON array gives an empty list instead.
     */
    private List<SearchGameInfoResultBean> SearchGameInfoResult;

    public List<SearchGameInfoResultBean> getSearchGameInfoResult() {
        return SearchGameInfoResult;
    }

    public void setSearchGameInfoResult(List<SearchGameInfoResultBean> SearchGameInfoResult) {
        this.SearchGameInfoResult = SearchGameInfoResult;
    }

    /**
     * Not Serializable, unlike the innermost ListAppStimeBean, so Java serialisation of a whole
     * entry fails with NotSerializableException.
     */
    public static class SearchGameInfoResultBean {
        private int _cgameid;
        private int _isbt;
        private int _agio;
        private int _atype;
        private String _aword;
        private int _gameid;
        private String _gametypename;
        private String _gicon;
        /**
         * Like the other int fields, this defaults to 0 when the key is absent, so 0 also stands
         * for a missing value.
         */
        private int _isFirstAgio;
        private String _gname;
        /**
         * A double, matching the home list entry but not the int in the user-game entry.
         */
        private double _gsize;
        private String _gurl;
        /**
         * A String here, whereas the same key is an Object in the home and user-game entries, so a
         * JSON object or array under this key fails to parse.
         */
        private String _opentime;
        private String _pack;
        private String _tag;
        /**
         * The only field without a leading underscore; its key is exactly list_app_stime, and it
         * is null when that key is absent.
         */
        private List<ListAppStimeBean> list_app_stime;

        public int get_isFirstAgio() {
            return _isFirstAgio;
        }

        public void set_isFirstAgio(int _isFirstAgio) {
            this._isFirstAgio = _isFirstAgio;
        }

        public int get_cgameid() {
            return _cgameid;
        }

        public void set_cgameid(int _cgameid) {
            this._cgameid = _cgameid;
        }

        public int get_isbt() {
            return _isbt;
        }

        public void set_isbt(int _isbt) {
            this._isbt = _isbt;
        }

        public int get_agio() {
            return _agio;
        }

        public void set_agio(int _agio) {
            this._agio = _agio;
        }

        public int get_atype() {
            return _atype;
        }

        public void set_atype(int _atype) {
            this._atype = _atype;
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

        public List<ListAppStimeBean> getList_app_stime() {
            return list_app_stime;
        }

        public void setList_app_stime(List<ListAppStimeBean> list_app_stime) {
            this.list_app_stime = list_app_stime;
        }

        /**
         * Static, so it holds no reference to the enclosing entry and can be created and
         * serialised on its own. It has no serialVersionUID, so Java derives one from its shape.
         */
        public static class ListAppStimeBean implements Serializable {
            private String Servertime;

            public String getServertime() {
                return Servertime;
            }

            public void setServertime(String Servertime) {
                this.Servertime = Servertime;
            }
        }
    }
}
