/*
 * Groups three results that may arrive in one response: an object under CheckCDKResult, an object
 * under GetCDKResult and a list under GetPackageResult. The fields are private and unannotated, so
 * a reflective mapper matches JSON keys to the exact field names, underscores included. The
 * getters and setters only pass values through and play no part in that mapping. Any result
 * missing from a response stays null.
 */
package com.galnelix.app5ksy.bean;

import java.util.List;

public class LiBaoBean {
    /**
     * The three results are filled independently, so check each one for null rather than assuming
     * the others are present.
     */
    private CheckCDKResultBean CheckCDKResult;
    private GetCDKResultBean GetCDKResult;
    /**
     * A null list means the key was absent, which differs from an empty array in the response.
     */
    private List<GetPackageResultBean> GetPackageResult;

    public List<GetPackageResultBean> getGetPackageResult() {
        return GetPackageResult;
    }

    public void setGetPackageResult(List<GetPackageResultBean> GetPackageResult) {
        this.GetPackageResult = GetPackageResult;
    }

    public GetCDKResultBean getGetCDKResult() {
        return GetCDKResult;
    }

    public void setGetCDKResult(GetCDKResultBean GetCDKResult) {
        this.GetCDKResult = GetCDKResult;
    }

    public CheckCDKResultBean getCheckCDKResult() {
        return CheckCDKResult;
    }

    public void setCheckCDKResult(CheckCDKResultBean CheckCDKResult) {
        this.CheckCDKResult = CheckCDKResult;
    }

    /**
     * Shares its field names with GetCDKResultBean but not their types. Here the ids are ints, and
     * _gid, _atime, _utime and _mold are Object, so the two beans cannot be copied field by field
     * without conversion.
     */
    public static class CheckCDKResultBean {
        private int _pid;
        private int _uid;
        private String _cdk;
        /**
         * Object fields accept any JSON shape or null, so check the runtime type before casting.
         */
        private Object _gid;
        private Object _atime;
        private Object _utime;
        private Object _mold;
        /**
         * A primitive boolean, so an absent key reads as false.
         */
        private boolean _status;
        private String _title;

        public Object get_atime() {
            return _atime;
        }

        public void set_atime(Object _atime) {
            this._atime = _atime;
        }

        public String get_cdk() {
            return _cdk;
        }

        public void set_cdk(String _cdk) {
            this._cdk = _cdk;
        }

        public Object get_gid() {
            return _gid;
        }

        public void set_gid(Object _gid) {
            this._gid = _gid;
        }

        public Object get_mold() {
            return _mold;
        }

        public void set_mold(Object _mold) {
            this._mold = _mold;
        }

        public int get_pid() {
            return _pid;
        }

        public void set_pid(int _pid) {
            this._pid = _pid;
        }

        /**
         * Named is_status rather than get_status, the usual form for a boolean getter; callers
         * must use this name.
         */
        public boolean is_status() {
            return _status;
        }

        public void set_status(boolean _status) {
            this._status = _status;
        }

        public String get_title() {
            return _title;
        }

        public void set_title(String _title) {
            this._title = _title;
        }

        public int get_uid() {
            return _uid;
        }

        public void set_uid(int _uid) {
            this._uid = _uid;
        }

        public Object get_utime() {
            return _utime;
        }

        public void set_utime(Object _utime) {
            this._utime = _utime;
        }

    }

    /**
     * Here _pid and _uid are doubles, and every other value except _status is a string.
     */
    public static class GetCDKResultBean {
        /**
         * A double, so an integral id such as 12 comes back as 12.0. Cast it to int or long before
         * comparing it with the int ids in the other two beans.
         */
        private double _pid;
        private double _uid;
        private String _cdk;
        private String _gid;
        private String _atime;
        private String _utime;
        private String _mold;
        private boolean _status;
        private String _title;

        public String get_atime() {
            return _atime;
        }

        public void set_atime(String _atime) {
            this._atime = _atime;
        }

        public String get_cdk() {
            return _cdk;
        }

        public void set_cdk(String _cdk) {
            this._cdk = _cdk;
        }

        public String get_gid() {
            return _gid;
        }

        public void set_gid(String _gid) {
            this._gid = _gid;
        }

        public String get_mold() {
            return _mold;
        }

        public void set_mold(String _mold) {
            this._mold = _mold;
        }

        public double get_pid() {
            return _pid;
        }

        public void set_pid(double _pid) {
            this._pid = _pid;
        }

        public boolean is_status() {
            return _status;
        }

        public void set_status(boolean _status) {
            this._status = _status;
        }

        public String get_title() {
            return _title;
        }

        public void set_title(String _title) {
            this._title = _title;
        }

        public double get_uid() {
            return _uid;
        }

        public void set_uid(double _uid) {
            this._uid = _uid;
        }

        public String get_utime() {
            return _utime;
        }

        public void set_utime(String _utime) {
            this._utime = _utime;
        }
    }

    /**
     * One package entry; _gid is an int here, while the other two beans hold it as Object or
     * String.
     */
    public static class GetPackageResultBean {
        private int _pmid;
        private String _title;
        private String _clsiden;
        /**
         * A primitive int, so a missing amount reads as 0.
         */
        private int _amount;
        private String _make;
        /**
         * Kept as a string, so any ordering or date arithmetic needs the caller to parse it first.
         */
        private String _atime;
        private int _gid;
        /**
         * A primitive boolean that defaults to false when the key is absent.
         */
        private boolean _status;
        private String _ptext;

        public int get_amount() {
            return _amount;
        }

        public void set_amount(int _amount) {
            this._amount = _amount;
        }

        public String get_atime() {
            return _atime;
        }

        public void set_atime(String _atime) {
            this._atime = _atime;
        }

        public String get_clsiden() {
            return _clsiden;
        }

        public void set_clsiden(String _clsiden) {
            this._clsiden = _clsiden;
        }

        public int get_gid() {
            return _gid;
        }

        public void set_gid(int _gid) {
            this._gid = _gid;
        }

        public String get_make() {
            return _make;
        }

        public void set_make(String _make) {
            this._make = _make;
        }

        public int get_pmid() {
            return _pmid;
        }

        public void set_pmid(int _pmid) {
            this._pmid = _pmid;
        }

        public String get_ptext() {
            return _ptext;
        }

        public void set_ptext(String _ptext) {
            this._ptext = _ptext;
        }

        public boolean is_status() {
            return _status;
        }

        public void set_status(boolean _status) {
            this._status = _status;
        }

        public String get_title() {
            return _title;
        }

        public void set_title(String _title) {
            this._title = _title;
        }
    }
}
