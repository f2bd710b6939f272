/*
 * Holds the parsed splash and version response as plain get/set pairs with no logic, so nothing is
 * checked or computed here. When a response fills only one side, the other side's references stay
 * null and its ints stay 0. GetVersionResultBean nests a single BannersBean, so reading a banner
 * takes two getter calls, and either one can return null.
 */
package com.galnelix.app5ksy.bean;

/**
 * 两种接口共用:版本/启动广告接口(GetVersion)的GetVersionResult,以及新接口启动广告图的img_url/link_url
 */
public class SplashBean {

    /**
     * Null unless it is set, so callers must check it before calling get_code or get_banners on
     * it.
     */
    private GetVersionResultBean GetVersionResult;
    /**
     * Kept as a bare string: nothing here checks that it is a URL or that it is non-empty.
     */
    private String img_url;
    private String link_url;

    public GetVersionResultBean getGetVersionResult() {
        return GetVersionResult;
    }

    public void setGetVersionResult(GetVersionResultBean GetVersionResult) {
        this.GetVersionResult = GetVersionResult;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    /**
     * Version part of the response: a status code and text, the version string, _verurl, and one
     * banner object rather than a list.
     */
    public static class GetVersionResultBean {

        private BannersBean _banners;
        /**
         * Defaults to 0 when never set, so a 0 here cannot be told apart from a missing code.
         */
        private int _code;
        private String _text;
        /**
         * 版本号的文字,如"1.0"
         */
        private String _version;
        private String _verurl;

        public BannersBean get_banners() {
            return _banners;
        }

        public void set_banners(BannersBean _banners) {
            this._banners = _banners;
        }

        public int get_code() {
            return _code;
        }

        public void set_code(int _code) {
            this._code = _code;
        }

        public String get_text() {
            return _text;
        }

        public void set_text(String _text) {
            this._text = _text;
        }

        public String get_version() {
            return _version;
        }

        public void set_version(String _version) {
            this._version = _version;
        }

        public String get_verurl() {
            return _verurl;
        }

        public void set_verurl(String _verurl) {
            this._verurl = _verurl;
        }

        /**
         * One banner entry; its int fields read 0 and its strings read null when they are never
         * set.
         */
        public static class BannersBean {

            private String _bhref;
            private String _btitle;
            private int _gid;
            private int _place;
            private String _smallpic;

            public String get_bhref() {
                return _bhref;
            }

            public void set_bhref(String _bhref) {
                this._bhref = _bhref;
            }

            public String get_btitle() {
                return _btitle;
            }

            public void set_btitle(String _btitle) {
                this._btitle = _btitle;
            }

            public int get_gid() {
                return _gid;
            }

            public void set_gid(int _gid) {
                this._gid = _gid;
            }

            public int get_place() {
                return _place;
            }

            public void set_place(int _place) {
                this._place = _place;
            }

            public String get_smallpic() {
                return _smallpic;
            }

            public void set_smallpic(String _smallpic) {
                this._smallpic = _smallpic;
            }
        }
    }
}
