/*
 * Plain data record for one push message. It serves both as a LitePal-mapped row, where
 * DataSupport supplies save and delete, and as the element type of the message list response. It
 * holds no logic; each field has a matching getter and setter, and its columns mirror the table
 * that NotificationService creates.
 */
package com.galnelix.app5ksy.po;

import org.litepal.crud.DataSupport;

/**
 * 消息:信鸽推送的通知(LitePal表,按msg_id删除),也是消息列表接口(GetMessageList)的元素
 */
public class XGNotification extends DataSupport {

    /**
     * 消息id
     */
    private int id;
    /**
     * 推送的消息id
     */
    private long msg_id;
    private String title;
    private String content;
    /**
     * 点击通知打开的页面
     */
    private String activity;
    /**
     * 1打开交易详情
     */
    private int notificationActionType;
    /**
     * Stored as text, so any ordering by this column follows string comparison rather than time
     * order.
     */
    private String update_time;
    /**
     * 1未读(打开时发UpdateMessage标为已读)
     */
    private int isRead;
    /**
     * 交易订单id
     */
    private int param;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * msg_id is a long while id is an int; keep them distinct when copying values between them,
     * because narrowing a long to an int drops its high bits.
     */
    public long getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public int getNotificationActionType() {
        return notificationActionType;
    }

    public void setNotificationActionType(int notificationActionType) {
        this.notificationActionType = notificationActionType;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getParam() {
        return param;
    }

    public void setParam(int param) {
        this.param = param;
    }
}
