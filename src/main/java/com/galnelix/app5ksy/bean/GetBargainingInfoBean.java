/*
 * Gson target for the single object under GetBargainingInfoResult, with its ids, prices and state
 * held as ints.
 */
package com.galnelix.app5ksy.bean;

import com.google.gson.annotations.SerializedName;

public class GetBargainingInfoBean {
    @SerializedName("GetBargainingInfoResult")
    public GetBargainingInfoResultBean GetBargainingInfoResult;

    public static class GetBargainingInfoResultBean {
        @SerializedName("AddTime")
        public String AddTime;
        @SerializedName("BuyersId")
        public int BuyersId;
        /**
         * Both prices are ints, so a fractional JSON amount cannot be held.
         */
        @SerializedName("CounterPrice")
        public int CounterPrice;
        @SerializedName("GameOrderId")
        public int GameOrderId;
        @SerializedName("Id")
        public int Id;
        /**
         * Typed Object, so Gson keeps whatever JSON shape arrives here: text, number, map, list or
         * null.
         */
        @SerializedName("Message")
        public Object Message;
        @SerializedName("Price")
        public int Price;
        @SerializedName("State")
        public int State;
        @SerializedName("UserId")
        public int UserId;
    }
}
