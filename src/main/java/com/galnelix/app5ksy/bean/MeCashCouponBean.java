/*
 * Serves two replies with one shape. The user's coupon list fills resultCode and attach0; the
 * product-to-game lookup fills GetGameIDByProductIDResult. Fields the current reply does not set
 * keep Java's defaults: an unset game id reads as 0 and an unset list as null. Each coupon carries
 * its state, a validity span in milliseconds, a threshold and face value in fen, a package name
 * and the products it applies to.
 */
package com.galnelix.app5ksy.bean;

import java.util.List;

/**
 * 我的代金券(findChargeCouponsList),以及由产品id查游戏id(GetGameIDByProductID)
 */
public class MeCashCouponBean {

    /**
     * 1成功
     */
    private int resultCode;
    private List<Attach0Bean> attach0;
    /**
     * Game id from the product-id lookup. A reply without this key also leaves 0 here, so 0 cannot
     * be told apart from an unset value.
     */
    private int GetGameIDByProductIDResult;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public List<Attach0Bean> getAttach0() {
        return attach0;
    }

    public void setAttach0(List<Attach0Bean> attach0) {
        this.attach0 = attach0;
    }

    public int getGetGameIDByProductIDResult() {
        return GetGameIDByProductIDResult;
    }

    public void setGetGameIDByProductIDResult(int GetGameIDByProductIDResult) {
        this.GetGameIDByProductIDResult = GetGameIDByProductIDResult;
    }

    /**
     * One coupon the user holds. The state values defined are 0, 1 and 3; any other value, 2
     * included, has no meaning given here.
     */
    public static class Attach0Bean {

        /**
         * 0未使用,1已使用,3已过期
         */
        private int couponsState;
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
         * Package name of the app the coupon belongs to, the same kind of value as AppBean.pack.
         */
        private String packageName;
        /**
         * 适用的产品id,多个用","分隔
         */
        private String productId;
        private String productName;

        public int getCouponsState() {
            return couponsState;
        }

        public void setCouponsState(int couponsState) {
            this.couponsState = couponsState;
        }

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

        /**
         * Face value in fen. For example, 500 becomes 5.00 yuan after dividing by 100.
         */
        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        /**
         * May hold several ids. Splitting "12,34" on "," gives "12" and "34", and a single id
         * gives a one-element array.
         */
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
