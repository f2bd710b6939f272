/*
 * LitePal record holding only a phone string; it is saved and loaded through the methods inherited
 * from LitePalSupport.
 */
package com.galnelix.app5ksy.bean;

import org.litepal.crud.LitePalSupport;

/**
 * 一键登录后的用户信息(LitePal保存最后一次登录的用户)
 */
public class UserInfoBean extends LitePalSupport {

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
