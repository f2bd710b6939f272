/*
 * Serves two replies with one shape: the coupon-batch list for a game and the result of claiming a
 * batch. resultCode and description report the outcome, and attach0 holds the batches. Amounts are
 * integer fen, so dividing by 100 gives yuan. When a reply carries no batches, attach0 stays null.
 */
package com.galnelix.app5ksy.bean;

import java.util.List;

/**
 * 游戏的代金券(findCouponsBatchList),以及领取代金券(receiveCouponsBatch)的结果
 */
public class CashCouponBean {

    /**
     * 1成功
     */
    private int resultCode;
    /**
     * Server text describing the outcome, read together with resultCode.
     */
    private String description;
    /**
     * Null until set. A missing key gives null, while a reply with no batches may give an empty
     * list.
     */
    private List<Attach0Bean> attach0;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Attach0Bean> getAttach0() {
        return attach0;
    }

    public void setAttach0(List<Attach0Bean> attach0) {
        this.attach0 = attach0;
    }

    /**
     * One coupon batch. Example: with factor 10000 and price 1000, an order of at least 100.00
     * yuan gets 10.00 off.
     */
    public static class Attach0Bean {

        /**
         * 代金券批次id
         */
        private int id;
        /**
         * 毫秒
         */
        private long endDate;
        /**
         * 毫秒
         */
        private long staDate;
        /**
         * 满多少可用(分)
         */
        private int factor;
        /**
         * 面额(分)
         */
        private int price;
        /**
         * A single product id as a string. The same-named field in MeCashCouponBean may hold
         * several comma-separated ids.
         */
        private String productId;
        private String productName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * staDate and endDate share the same millisecond unit. endDate minus staDate gives the
         * validity span; 86400000 is one day.
         */
        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public long getStaDate() {
            return staDate;
        }

        public void setStaDate(long staDate) {
            this.staDate = staDate;
        }

        public int getFactor() {
            return factor;
        }

        public void setFactor(int factor) {
            this.factor = factor;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }
    }
}
