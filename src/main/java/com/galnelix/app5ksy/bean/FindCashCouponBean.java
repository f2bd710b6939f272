/*
 * Describes the coupon promotion shown on the home page. resultCode reports the outcome,
 * couponsBatchId names the batch and imageUrl gives the picture. All four fields are plain values
 * with no checks.
 */
package com.galnelix.app5ksy.bean;

/**
 * 首页弹出的代金券活动
 */
public class FindCashCouponBean {

    /**
     * 1成功
     */
    private int resultCode;
    private String description;
    /**
     * The batch id is a string here, but CashCouponBean.Attach0Bean keeps it as an int. Comparing
     * the two needs a conversion.
     */
    private String couponsBatchId;
    private String imageUrl;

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

    public String getCouponsBatchId() {
        return couponsBatchId;
    }

    public void setCouponsBatchId(String couponsBatchId) {
        this.couponsBatchId = couponsBatchId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
