/*
 * Serializable group of service apps: an id, a name, a picture, a keyword and the apps listed
 * under it, with plain accessors and no logic.
 */
package com.lanlelio.imp.model.service;

import java.io.Serializable;
import java.util.List;

/**
 * A group of service apps.
 */
public class ServiceAppList implements Serializable {

    private String itemId;
    private String itemName;
    private String picture;
    private String keyWord;
    /**
     * Has no default, so it is null until set. The getter returns the stored list itself, not a
     * copy, so changes made through it show in this group.
     */
    private List<ServiceAppItemInfo> appModelList;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public List<ServiceAppItemInfo> getAppModelList() {
        return appModelList;
    }

    public void setAppModelList(List<ServiceAppItemInfo> appModelList) {
        this.appModelList = appModelList;
    }
}
