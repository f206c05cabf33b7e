/*
 * Holds one venue, either as an entry of a search page (RtsVenues) or as the single reply of
 * VenueApi.findVenueById.
 */
package com.lanlelio.imp.model.venue;

import java.io.Serializable;

/** A sports venue with its position. */
public class RstVenue implements Serializable {

    /**
     * The id is a String, the same type as the venueId that the arena calls and saveOrders take.
     */
    String id;
    String name;
    String address;
    String picture;
    String description;
    /**
     * The coordinates are doubles here, while searchVenues sends the user's position as text; both
     * read 0.0 until they are set.
     */
    double lat;
    double lng;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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
}
