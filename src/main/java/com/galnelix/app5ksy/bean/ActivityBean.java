/*
 * Holds the GetPayLogResult list of records, each with a time string, two int ids, an amount, a
 * pay type and a status, reached only through getters and setters that have no logic.
 */
package com.galnelix.app5ksy.bean;

import java.util.List;

public class ActivityBean {

    /**
     * Stays null until setGetPayLogResult is called, so callers must check it before iterating.
     */
    private List<GetPayLogResultBean> GetPayLogResult;

    public List<GetPayLogResultBean> getGetPayLogResult() {
        return GetPayLogResult;
    }

    public void setGetPayLogResult(List<GetPayLogResultBean> GetPayLogResult) {
        this.GetPayLogResult = GetPayLogResult;
    }

    public static class GetPayLogResultBean {

        /**
         * Atime and status are kept as raw strings; nothing here parses or checks them.
         */
        private String Atime;
        private int Id;
        /**
         * Money is a double, so sums of several amounts can pick up binary rounding error.
         */
        private double Money;
        private int Uid;
        private String paytype;
        private String status;

        public String getAtime() {
            return Atime;
        }

        public void setAtime(String Atime) {
            this.Atime = Atime;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public double getMoney() {
            return Money;
        }

        public void setMoney(double Money) {
            this.Money = Money;
        }

        public int getUid() {
            return Uid;
        }

        public void setUid(int Uid) {
            this.Uid = Uid;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
