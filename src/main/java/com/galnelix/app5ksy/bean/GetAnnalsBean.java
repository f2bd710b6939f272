/*
 * Gson target holding the string array found under GetAnnalsResult.
 */
package com.galnelix.app5ksy.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAnnalsBean {
  @SerializedName("GetAnnalsResult")
  public List<String> GetAnnalsResult;
}
