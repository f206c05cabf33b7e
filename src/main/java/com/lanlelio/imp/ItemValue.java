/*
 * Holds one selectable entry as plain Serializable fields with getters and setters: a name and
 * value, a parentId, a des text, a latitude and longitude pair, and a check flag.
 */
package com.lanlelio.imp;

import java.io.Serializable;

/**
 * One entry of a dictionary or picker list: a display name and its value.
 */
public class ItemValue implements Serializable {

    private String name;
    private String value;
    /**
     * parentId stays null until set, and nothing here checks it against any other entry.
     */
    private String parentId;
    private String des;
    /**
     * lat and lng default to 0.0 when never set, so by value alone an unset position cannot be
     * told apart from 0,0.
     */
    private double lat;
    private double lng;
    /**
     * check is false by default and can be flipped in place through setCheck.
     */
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
