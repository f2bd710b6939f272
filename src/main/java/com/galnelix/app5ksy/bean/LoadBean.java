/*
 * Gson target for one boolean under BaiDuResResult, left false when the key is absent.
 */
package com.galnelix.app5ksy.bean;

import com.google.gson.annotations.SerializedName;

public class LoadBean {
  @SerializedName("BaiDuResResult")
  public boolean BaiDuResResult;
}
