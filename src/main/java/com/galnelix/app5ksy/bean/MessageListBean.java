/*
 * Gson target that maps the array under GetMessageListResult to a list of XGNotification objects,
 * or to null when the key is absent.
 */
package com.galnelix.app5ksy.bean;

import com.google.gson.annotations.SerializedName;
import com.galnelix.app5ksy.po.XGNotification;

import java.util.List;

public class MessageListBean {
  @SerializedName("GetMessageListResult")
  public List<XGNotification> GetMessageListResult;
}
