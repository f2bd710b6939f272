/*
 * Holds one locally stored game record. Extending LitePal's DataSupport lets LitePal map the
 * fields to a table row and gives each instance its save and delete calls. Every field is a plain
 * getter and setter pair with no checks, so whatever is set is what gets stored.
 */
package com.galnelix.app5ksy.bean;

import org.litepal.crud.DataSupport;

/**
 * 本地保存的游戏记录(LitePal表,按pack查删)
 */
public class AppBean extends DataSupport {

    /**
     * 数据库id
     */
    private int id;
    /**
     * Server-side game id. It is kept apart from the database id above.
     */
    private int gameid;
    private String name;
    private String icon;
    /**
     * 包名
     */
    private String pack;
    /**
     * 大小(MB)
     */
    private double size;
    /**
     * 折扣,100为不打折,85为8.5折
     */
    private int agio;
    /**
     * Free-text label, stored exactly as given.
     */
    private String tag;
    /**
     * The leading underscore matches the same field in AppDetailBean and
     * SeekMoudleBean.HotGameResultBean.
     */
    private String _gametypename;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGameid() {
        return gameid;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    /**
     * Example: an item priced 100 with agio 85 costs 85, and 100 leaves the price unchanged.
     */
    public int getAgio() {
        return agio;
    }

    public void setAgio(int agio) {
        this.agio = agio;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String get_gametypename() {
        return _gametypename;
    }

    public void set_gametypename(String _gametypename) {
        this._gametypename = _gametypename;
    }
}
