/*
 * Serializable model for the GetUserGameListResult list. Each @SerializedName pins a server key,
 * so the Java fields can be renamed without changing what is read.
 */
package com.galnelix.app5ksy.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AddSaleListBean implements Serializable {


    @SerializedName("GetUserGameListResult")
    public List<GetUserGameListResultBean> GetUserGameListResult;

    public static class GetUserGameListResultBean implements Serializable {

        @SerializedName("Icon")
        public String Icon;
        @SerializedName("Id")
        public int Id;
        @SerializedName("Name")
        public String Name;
        @SerializedName("Productid")
        public int Productid;
        @SerializedName("Productname")
        public String Productname;

        /**
         * There is no annotation here: Gson fills this only from a key named sortLetters, and
         * otherwise it stays null until setSortLetters is called.
         */
        private  String sortLetters;

        public  String getSortLetters() {
            return sortLetters;
        }

        public  void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }

    }
}
