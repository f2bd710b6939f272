/*
 * Gson target for one boolean under IsftirdPayResult, which is false when the key is absent.
 */
package com.galnelix.app5ksy.bean;

import com.google.gson.annotations.SerializedName;

public class IsftirdPayResultBean {
  @SerializedName("IsftirdPayResult")
  public boolean IsftirdPayResult;
}
