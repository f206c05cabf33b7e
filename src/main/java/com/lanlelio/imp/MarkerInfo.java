/*
 * Carries what one marker drawn with the Baidu map SDK needs: coordinates, a title, an int type,
 * an int poistion, and either one BitmapDescriptor or a list of them.
 */
package com.lanlelio.imp;

import com.baidu.mapapi.map.BitmapDescriptor;

import java.util.ArrayList;

/** A place shown on a map: its position, title, kind, list position and icons. */
public class MarkerInfo {

    /**
     * lat and lng are 0.0 until set.
     */
    private double lat;
    private double lng;
    private String title;
    private int type;
    private int poistion;
    /**
     * icon and icons are independent; neither setter touches the other field.
     */
    private BitmapDescriptor icon;
    /**
     * The list is stored and returned by reference, so a caller's later changes to it show up
     * here; it is null until set.
     */
    private ArrayList<BitmapDescriptor> icons;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPoistion() {
        return poistion;
    }

    public void setPoistion(int poistion) {
        this.poistion = poistion;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return icons;
    }

    public void setIcons(ArrayList<BitmapDescriptor> icons) {
        this.icons = icons;
    }
}
