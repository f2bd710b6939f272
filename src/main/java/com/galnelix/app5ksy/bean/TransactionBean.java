/*
 * LitePal row for a counter-offer message; its public fields are read and written directly, with
 * no getters or setters.
 */
package com.galnelix.app5ksy.bean;

import org.litepal.crud.DataSupport;

/**
 * 本地保存的交易消息(还价),LitePal表
 */
public class TransactionBean extends DataSupport {

    /**
     * 数据库id
     */
    public int id;
    /**
     * 交易订单id
     */
    public int gameOrderId;
    /**
     * 还价(分)
     */
    public int counterPrice;
    public String message;
    public String addTime;
    /**
     * 0未处理
     */
    public int state;
}
