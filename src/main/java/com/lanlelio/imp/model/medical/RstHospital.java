/*
 * Holds one medical unit's details as plain fields, each with a getter and setter; nothing is
 * checked or derived, so every value reads back exactly as last set and unset strings stay null.
 * The class is Serializable with no declared serialVersionUID, so the JVM derives the id from the
 * class's shape, and adding, removing or retyping a field makes copies serialized earlier fail to
 * deserialize.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;

/**
 * A hospital or other medical unit as the medical service lists it; lat/lng 0 mean no position.
 */
public class RstHospital implements Serializable {

    private String id;
    private String name;
    private String alias;
    /**
     * Level is free text: no list of allowed values is enforced here.
     */
    private String level;
    private String address;
    private String phone;
    private String url;
    private String trafficInfo;
    private String description;
    private String medicalCategory;
    private String image;
    /**
     * Primitive doubles start at 0, so a hospital whose position was never set already carries the
     * no-position value without any extra step.
     */
    private double lat;
    private double lng;
    /**
     * A primitive boolean, so it reads false unless the setter was called with true; its getter
     * uses the isX form.
     */
    private boolean unitSon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTrafficInfo() {
        return trafficInfo;
    }

    public void setTrafficInfo(String trafficInfo) {
        this.trafficInfo = trafficInfo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMedicalCategory() {
        return medicalCategory;
    }

    public void setMedicalCategory(String medicalCategory) {
        this.medicalCategory = medicalCategory;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public boolean isUnitSon() {
        return unitSon;
    }

    public void setUnitSon(boolean unitSon) {
        this.unitSon = unitSon;
    }
}
