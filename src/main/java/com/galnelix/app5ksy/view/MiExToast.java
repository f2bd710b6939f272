package com.galnelix.app5ksy.view;

/**
 * 自定义时长的提示(火箭动画). Only NewDeatialActivity names this type, for a field it never
 * assigns or uses, so the class has no members.
 */
public class MiExToast {
}
