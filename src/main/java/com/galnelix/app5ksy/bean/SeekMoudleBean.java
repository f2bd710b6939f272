/*
 * Models the hot-games reply as a list of per-game beans. Each bean holds the discount, a flag and
 * a type code as ints. Names, icon, url, package and tag are strings, the size is a double and the
 * opening time is a plain Object. Nothing here converts or checks a value, so a missing _agio
 * reads as 0, not as 100, the full-price value.
 */
package com.galnelix.app5ksy.bean;

import java.util.List;

/**
 * 热门游戏(HotGame)
 */
public class SeekMoudleBean {

    private List<HotGameResultBean> HotGameResult;

    public List<HotGameResultBean> getHotGameResult() {
        return HotGameResult;
    }

    public void setHotGameResult(List<HotGameResultBean> HotGameResult) {
        this.HotGameResult = HotGameResult;
    }

    /**
     * 与H5GetUserGameBean.GetUserGameLogResultBean字段相同,_gsize为double(热门游戏的大小带小数)
     */
    public static class HotGameResultBean {

        /**
         * Discount on the same scale as AppBean.agio: 100 is full price, and 85 means paying 85%
         * of it.
         */
        private int _agio;
        private int _isbt;
        private int _atype;
        private String _aword;
        private int _gameid;
        private String _gametypename;
        private String _gicon;
        private String _gname;
        private double _gsize;
        private String _gurl;
        /**
         * Typed as Object, so whatever the reply holds, including null, lands here unconverted. A
         * caller must check the runtime type before casting.
         */
        private Object _opentime;
        /**
         * Package name, the same kind of value as AppBean.pack.
         */
        private String _pack;
        private String _tag;

        public int get_agio() {
            return _agio;
        }

        public void set_agio(int _agio) {
            this._agio = _agio;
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
