/*
 * Gson target for one task record: each JSON key maps to the public field of the same name. All
 * values are text except id and userState.
 */
package com.galnelix.app5ksy.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so Java derives one from the class shape.
 * Adding or removing a field then makes previously serialised instances unreadable.
 */
public class H5TaskBean implements Serializable {

  @SerializedName("addTime")
  public String addTime;
  @SerializedName("applyContent")
  public String applyContent;
  @SerializedName("applyLabel")
  public String applyLabel;
  @SerializedName("applyLcon")
  public String applyLcon;
  @SerializedName("applyLink")
  public String applyLink;
  @SerializedName("applyName")
  public String applyName;
  @SerializedName("applyPackage")
  public String applyPackage;
  @SerializedName("applySize")
  public String applySize;
  @SerializedName("applyState")
  public String applyState;
  @SerializedName("applySynopsis")
  public String applySynopsis;
  @SerializedName("applyThumbnail")
  public String applyThumbnail;
  @SerializedName("applyType")
  public String applyType;
  @SerializedName("endTime")
  public String endTime;
  /**
   * A primitive int: a missing key leaves 0, which is indistinguishable from a real id of 0.
   */
  @SerializedName("id")
  public int id;
  @SerializedName("images")
  public String images;
  @SerializedName("request")
  public String request;
  @SerializedName("taskExplain")
  public String taskExplain;
  @SerializedName("taskImage")
  public String taskImage;
  @SerializedName("taskReward")
  public String taskReward;
  @SerializedName("taskTitle")
  public String taskTitle;
  /**
   * Also a primitive int, so an absent state reads as 0.
   */
  @SerializedName("userState")
  public int userState;

}
