/*
 * Gson target for an order-list response: the array under GetOrderListResult becomes a list with
 * one entry per order.
 */
package com.galnelix.app5ksy.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameExpenseBean {
    @SerializedName("GetOrderListResult")
    public List<GetOrderListResultBean> GetOrderListResult;

    public static class GetOrderListResultBean {
        @SerializedName("Bz")
        public String Bz;
        @SerializedName("Charge")
        public String Charge;
        @SerializedName("Date")
        public String Date;
        @SerializedName("GName")
        public String GName;
        /**
         * Money is the only numeric field; every other value is kept as text.
         */
        @SerializedName("Money")
        public double Money;
        @SerializedName("Status")
        public String Status;
        @SerializedName("Type")
        public String Type;
    }
}
