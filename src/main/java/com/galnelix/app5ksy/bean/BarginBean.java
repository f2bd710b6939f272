/*
 * Flat holder in which each field takes one named result key, so one class can receive any of
 * these results.
 */
package com.galnelix.app5ksy.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BarginBean implements Serializable {

    /**
     * A key absent from the parsed JSON leaves its field at 0 or false, which looks the same as a
     * real 0 or false answer.
     */
    @SerializedName("AddOrderResult")
    public int AddOrderResult;
    @SerializedName("BargainingResult")
    public boolean BargainingResult;
    @SerializedName("CancelOrderResult")
    public int CancelOrderResult;
    @SerializedName("ChangePriceResult")
    public boolean ChangePriceResult;
    @SerializedName("CheckOrderStatusResult")
    public int CheckOrderStatusResult;
    @SerializedName("CheckStatusResult")
    public int CheckStatusResult;
    @SerializedName("GetMessageCountResult")
    public int GetMessageCountResult;
    @SerializedName("PushSearchGameResult")
    public boolean PushSearchGameResult;
    @SerializedName("UpdateMessageResult")
    public boolean UpdateMessageResult;
    /**
     * The annotation string must match the server key exactly, spelling included.
     */
    @SerializedName("UpdtaOrderStatusResult")
    public int UpdtaOrderStatusResult;
}
