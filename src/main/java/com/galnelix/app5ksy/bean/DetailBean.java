/*
 * Single container for several game-detail results: game info lists, open-server lists, image
 * entries and game lists, each a field that stays null unless filled. The nested types are mostly
 * public-field records. Serializable lets the beans travel inside an Intent or Bundle, and
 * GetGameInfoResultBean also extends LitePal's DataSupport, so its instances get database methods.
 */
package com.galnelix.app5ksy.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DetailBean implements Serializable {
    /**
     * There is no annotation, so Gson reads the key GetGameInfoResult by field name.
     * GetGameInfoByPIDResult below uses the same element type, so both lists hold items of
     * identical shape.
     */
    public List<GetGameInfoResultBean> GetGameInfoResult;
    /**
     * Private with accessors, unlike the public fields around it; Gson reads fields directly, so
     * both styles parse the same way.
     */
    private List<GameOpenServerInfoResultBean> GameOpenServerInfoResult;
    @SerializedName("GetGameInfoByPIDResult")
    public List<GetGameInfoResultBean> GetGameInfoByPIDResult;

    public List<GetGameInfoResultBean> getGetGameInfoByPIDResult() {
        return GetGameInfoByPIDResult;
    }

    public void setGetGameInfoByPIDResult(List<GetGameInfoResultBean> getGameInfoByPIDResult) {
        GetGameInfoByPIDResult = getGameInfoByPIDResult;
    }

    /**
     * The element type is the nested GetOpenServerResultBean here, not the ClothingBean class of
     * the same name.
     */
    public List<GetOpenServerResultBean> GetOpenServerResult;
    public List<GetGameImgResultBean> GetGameImgResult;
    /**
     * GetGameListBySortResult and GetGameListResult share GetGameListResultBean, so a change to
     * that class affects both lists.
     */
    @SerializedName("GetGameListBySortResult")
    public List<GetGameListResultBean> GetGameListBySortResult;
    @SerializedName("GetGameListResult")
    public List<GetGameListResultBean> GetGameListResult;

    public List<GameOpenServerInfoResultBean> getGameOpenServerInfoResult() {
        return GameOpenServerInfoResult;
    }

    public void setGameOpenServerInfoResult(List<GameOpenServerInfoResultBean> GameOpenServerInfoResult) {
        this.GameOpenServerInfoResult = GameOpenServerInfoResult;
    }

    public static class GameOpenServerInfoResultBean implements Serializable{
        /**
         * Serverdate : 1971-01-01 00:00:00
         * Servertime : 10.00-12.00,15.00-17.00
         * Title : 无
         */

        private String Serverdate;
        /**
         * Servertime is kept as one raw string; any comma-separated ranges in it are not split
         * here.
         */
        private String Servertime;
        private String Title;

        public String getServerdate() {
            return Serverdate;
        }

        public void setServerdate(String Serverdate) {
            this.Serverdate = Serverdate;
        }

        public String getServertime() {
            return Servertime;
        }

        public void setServertime(String Servertime) {
            this.Servertime = Servertime;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }
    }


    /**
     * Same shape as ClothingBean.GetOpenServerResultBean without isSelected, using public fields
     * and Serializable so it can be passed in an Intent.
     */
    public static class GetOpenServerResultBean implements Serializable{

        public String Atime;
        public List<AppserverlistBean> Appserverlist;

        public static class AppserverlistBean implements Serializable{

            public int Agio;
            public String Gicon;
            public String Gname;
            public String atime;
            public int fid;
            public int gid;
            /**
             * An Object-typed field holds whatever value was stored, and for Java serialization
             * that value must itself be Serializable.
             */
            public Object sident;
            public boolean status;
            public String title;
        }
    }

    public static class GetGameImgResultBean implements Serializable {
        public String _app_img;
        public int _gameid;
    }


    public static class GetGameListResultBean implements Serializable {

        /**
         * Each annotation repeats its field name, which pins the key so that renaming the Java
         * field does not break parsing.
         */
        @SerializedName("_agio")
        public int _agio;
        @SerializedName("_atype")
        public int _atype; //全返  0 返比  2 全返
        @SerializedName("_aword")
        public String _aword;
        @SerializedName("_gameid")
        public int _gameid;
        @SerializedName("_gametypename")
        public String _gametypename;
        @SerializedName("_gicon")
        public String _gicon;
        @SerializedName("_gname")
        public String _gname;
        @SerializedName("_gsize")
        public double _gsize;
        @SerializedName("_gurl")
        public String _gurl;
        @SerializedName("_isFirstAgio")
        public int _isFirstAgio;
        @SerializedName("_isbt")
        public int _isbt;
        @SerializedName("_opentime")
        public String _opentime;
        @SerializedName("_pack")
        public String _pack;
        @SerializedName("_tag")
        public String _tag;
    }

    /**
     * DataSupport gives instances LitePal's database methods such as save, so changes to these
     * fields can change what gets stored.
     */
    public static class GetGameInfoResultBean extends DataSupport implements Serializable {

        public int _agio;
        public String _atext;
        public int _atype;
        public String _aword;
        public int _cgameid;
        public int _fagio;
        public int _gameid;
        public String _gametypename;
        public String _gicon;
        public String _gname;
        public double _gsize;
        public String _gtext;
        public String _gurl;
        public int _isbt;
        public String _lang;
        public String _mtime;
        public String _opentime;
        public String _pack;
        public int _productid;
        public int _qid;
        public String _qname;
        public String _smallpic;
        public boolean _status;
        public String _syst;
        public String _tag;
        public String _unit;
        public String _vers;
        /**
         * These four annotations map underscore keys onto unprefixed names, while the other fields
         * keep the underscore names unchanged.
         */
        @SerializedName("_accimg")
        public String accimg;
        @SerializedName("_userwritt")
        public String userwritt;
        @SerializedName("_useimg")
        public String useimg;
        @SerializedName("_welfareimg")
        public String welfareimg;

        /**
         * Nested news items, each with an optional news_type record; several of their fields are
         * typed Object and hold whatever was parsed.
         */
        public List<AppNewsListBean> app_news_list;
        private List<SeekBean.SearchGameInfoResultBean.ListAppStimeBean> list_app_stime;

        public List<SeekBean.SearchGameInfoResultBean.ListAppStimeBean> getList_app_stime() {
            return list_app_stime;
        }

        public void setList_app_stime(List<SeekBean.SearchGameInfoResultBean.ListAppStimeBean> list_app_stime) {
            this.list_app_stime = list_app_stime;
        }

        public static class AppNewsListBean implements Serializable {

            public String _author;
            public Object _brief;
            public String _ctime;
            public int _gid;
            public String _linkurl;
            public String _ncolor;
            public int _nid;
            public String _npic;
            public Object _ntext;
            public Object _ntimes;
            public String _ntitle;
            public int _ntype;
            public int _num;
            public int _status;
            public String _tags;
            public NewsTypeBean news_type;

            public static class NewsTypeBean implements Serializable {
                /**
                 * _ctime :
                 * _ntid : 2
                 * _ntype : 游戏公告
                 * _status : 0
                 */

                public String _ctime;
                public int _ntid;
                public String _ntype;
                public int _status;
            }
        }

        public static class ListAppStimeBean {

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
