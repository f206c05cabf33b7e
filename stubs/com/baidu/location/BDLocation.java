// Stand-in for the Baidu location SDK's BDLocation: one location fix with its address parts.
package com.baidu.location;

/**
 * Holds only coordinates, address, city, district and radius; the real class also reports a
 * location type, province, speed and altitude, which are absent here.
 */
public class BDLocation {
    private double latitude;
    private double longitude;
    private String addrStr;
    private String city;
    private String district;
    private float radius;

    public BDLocation() {
    }

    BDLocation(BDLocation other) {
        latitude = other.latitude;
        longitude = other.longitude;
        addrStr = other.addrStr;
        city = other.city;
        district = other.district;
        radius = other.radius;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public float getRadius() {
        return radius;
    }

    void setPlace(String city, String district) {
        this.city = city;
        this.district = district;
    }
}
