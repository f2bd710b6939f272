/*
 * One platform-currency spending record: time, amount, type and game. time stays a string exactly
 * as received, so sorting or date formatting needs parsing first.
 */
package com.galnelix.app5ksy.bean;

/**
 * 平台币消费记录
 */
public class ExpenseCalendarBean {

    private String time;
    private double money;
    private String type;
    private String game;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }
}
