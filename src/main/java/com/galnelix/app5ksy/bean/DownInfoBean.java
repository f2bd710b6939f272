/*
 * Holds one downloadable game's icon, name, size, package name, download URL and installed flag.
 * Extending LitePalSupport lets LitePal persist it, and Serializable lets it travel in a Bundle or
 * Intent. The download list treats a bean with an empty game name as a section header rather than
 * a game.
 */
package com.galnelix.app5ksy.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class DownInfoBean extends LitePalSupport implements Serializable{

    private String gameIcon;
    private String gameName;
    private String gameSize;
    private String packName;
    private String downloadUrl;
    /**
     * Defaults to false, so a new bean counts as not installed until setInstalled(true) is called.
     */
    private boolean isInstalled = false;

    public boolean isInstalled() {
        return isInstalled;
    }

    public void setInstalled(boolean installed) {
        isInstalled = installed;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public String getGameSize() {
        return gameSize;
    }

    public void setGameSize(String gameSize) {
        this.gameSize = gameSize;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
}
