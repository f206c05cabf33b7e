/*
 * Serializable record of one place: a name, an address, lat and lng coordinates, contact strings,
 * a description, a picture string and a street string, each set one by one through setters.
 */
package com.lanlelio.imp.model.defense;

import java.io.Serializable;

/**
 * A marked place (shelter, flood point).
 */
public class RstPlaceMark implements Serializable {

    private String name;
    private String address;
    /**
     * lat and lng are doubles that default to 0.0, so a place whose coordinates were never set
     * would sit at 0,0 if drawn as is.
     */
    private double lat;
    private double lng;
    /**
     * contactNumber is a string, so leading zeros and a leading + survive, and nothing here checks
     * its form.
     */
    private String contactNumber;
    private String contactPerson;
    private String description;
    /**
     * picture holds a single string; no list of images is kept.
     */
    private String picture;
    private String street;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
