/*
 * Gson fills the private fields reflectively, so no setters exist; a key missing from the JSON
 * leaves 0 or null.
 */
package com.galnelix.app5ksy.net.entity;

/**
 * 接口返回的外层结构: code为1表示成功, msg为说明, data为数据
 */
public class BaseEntity<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
