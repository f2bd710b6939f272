/*
 * Maps the GetContentListResult list of game entries, with each @SerializedName binding an
 * underscore-prefixed key to an unprefixed field.
 */
package com.galnelix.app5ksy.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelGameBean {

    @SerializedName("GetContentListResult")
    public List<GetContentListResultBean> GetContentListResult;

    /**
     * Carries the same fourteen keys as ClassifyBean.GetGameListByTypeResultBean and
     * DetailBean.GetGameListResultBean, so a change to that item shape touches all three classes.
     */
    public static class GetContentListResultBean {

        /**
         * The Java names can change freely, but editing an annotation string changes which key is
         * read.
         */
        @SerializedName("_agio")
        public int agio;//折扣
        @SerializedName("_atype")
        public int atype;//全返  0 返比  2 全返
        @SerializedName("_aword")
        public String aword;
        @SerializedName("_gname")
        public  String gname;
        @SerializedName("_gicon")
        public  String gicon;
        @SerializedName("_gameid")
        public  int gameid;
        @SerializedName("_pack")
        public  String pack;
        @SerializedName("_tag")
        public  String tag;
        @SerializedName("_opentime")
        public  String opentime;
        @SerializedName("_gametypename")
        public  String gametypename;
        @SerializedName("_gsize")
        public  double gsize;
        @SerializedName("_gurl")
        public  String gurl;
        @SerializedName("_isFirstAgio")
        public int isFirstAgio;
        @SerializedName("_isbt")
        public int isbt;
    }
}
