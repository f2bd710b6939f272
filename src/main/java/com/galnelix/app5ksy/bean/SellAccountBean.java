/*
 * Holds the account-trading replies. Gson fills only the fields whose @SerializedName key appears
 * in a reply, so the others stay null. The three lists share one order type, and
 * GetOrderByIDResult holds a single order. Fields are public with no accessors, and several
 * numbers arrive as text. Agio and Gsize need parsing; for AddTime, the digits between "(" and "+"
 * give the milliseconds.
 */
package com.galnelix.app5ksy.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 帐号交易的几个接口共用,每个接口只填自己的键
 */
public class SellAccountBean {

    @SerializedName("GetUserGameOrderListResult")
    public List<GetUserGameOrderListResultBean> GetUserGameOrderListResult;
    /**
     * Same element type as the order list, so log entries expose the same fields.
     */
    @SerializedName("GetUserLogListResult")
    public List<GetUserGameOrderListResultBean> GetUserLogListResult;
    @SerializedName("GetAllLogListResult")
    public List<GetUserGameOrderListResultBean> GetAllLogListResult;
    /**
     * A single order, not a list. It stays null when the reply is one of the list replies.
     */
    @SerializedName("GetOrderByIDResult")
    public GetUserGameOrderListResultBean GetOrderByIDResult;

    /**
     * 一个交易订单
     */
    public static class GetUserGameOrderListResultBean {
        /**
         * 上架时间,格式 /Date(毫秒+0800)/
         */
        @SerializedName("AddTime")
        public String AddTime;
        /**
         * 折扣(数字的文字,如"85")
         */
        @SerializedName("Agio")
        public String Agio;
        @SerializedName("AreaServer")
        public String AreaServer;
        @SerializedName("Aword")
        public String Aword;
        @SerializedName("Description")
        public String Description;
        @SerializedName("Game")
        public String Game;
        @SerializedName("GameIcon")
        public String GameIcon;
        /**
         * GameOrderId and Id are separate ints; nothing here ties one to the other.
         */
        @SerializedName("GameOrderId")
        public int GameOrderId;
        @SerializedName("GameTypeName")
        public String GameTypeName;
        @SerializedName("Gameid")
        public int Gameid;
        /**
         * 游戏大小(数字的文字,如"12.5")
         */
        @SerializedName("Gsize")
        public String Gsize;
        @SerializedName("Gurl")
        public String Gurl;
        @SerializedName("Id")
        public int Id;
        /**
         * 图片地址,多张用","分隔
         */
        @SerializedName("Image")
        public String Image;
        /**
         * 1可以还价
         */
        @SerializedName("IsCounterOffer")
        public int IsCounterOffer;
        @SerializedName("Pack")
        public String Pack;
        /**
         * 价格(分)
         */
        @SerializedName("Price")
        public int Price;
        /**
         * ProductId is an int here, while MeCashCouponBean keeps product ids as a comma-separated
         * string. Matching the two means parsing that string.
         */
        @SerializedName("ProductId")
        public int ProductId;
        @SerializedName("State")
        public int State;
        @SerializedName("Title")
        public String Title;
        @SerializedName("Type")
        public int Type;
        @SerializedName("UserGameId")
        public int UserGameId;
        @SerializedName("UserId")
        public int UserId;
    }
}
