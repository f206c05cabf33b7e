/*
 * Holds one forecast day for display: date, sky, temperature and wind as text, plus two drawable
 * ids for its images.
 */
package com.lanlelio.imp.model.weather;

import java.io.Serializable;

/**
 * One forecast day as the weather screen shows it (the images are drawable ids).
 */
public class RstWeatherItem implements Serializable {

    private String date;
    private String bewrite;
    /**
     * The temperature is one text value, not a numeric pair.
     */
    private String temp;
    private String wind;
    /**
     * Both image ids are ints that read 0 until they are set.
     */
    private int wetherImg1;
    private int wetherImg2;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBewrite() {
        return bewrite;
    }

    public void setBewrite(String bewrite) {
        this.bewrite = bewrite;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public int getWetherImg1() {
        return wetherImg1;
    }

    public void setWetherImg1(int wetherImg1) {
        this.wetherImg1 = wetherImg1;
    }

    public int getWetherImg2() {
        return wetherImg2;
    }

    public void setWetherImg2(int wetherImg2) {
        this.wetherImg2 = wetherImg2;
    }
}
