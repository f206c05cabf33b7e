/*
 * Holds the weather already shaped for display. The current sky, temperatures, wind, pm25 and date
 * are text and the icon is a drawable id. It also carries the life indexes taken over from
 * RtsWeather and a list of forecast days.
 */
package com.lanlelio.imp.model.weather;

import java.io.Serializable;
import java.util.List;

/**
 * The weather as the title bars and the weather screen show it (icon is a drawable id).
 */
public class RstWeather implements Serializable {

    private String cityName;
    private String bewrite;
    /**
     * An int defaults to 0, so icon reads 0 until a drawable id is set.
     */
    private int icon;
    /**
     * The temperatures are text, so maxTemp and minTemp must be parsed before they can be
     * compared.
     */
    private String maxTemp;
    private String minTemp;
    private String temp;
    private String pm25;
    private String date;
    private String wind;
    /**
     * This reuses RtsWeather.LifeInfo itself, so each index list keeps its rating-then-advice
     * order.
     */
    private RtsWeather.LifeInfo lifeInfo;
    /**
     * One RstWeatherItem per forecast day; the list is null until it is set.
     */
    private List<RstWeatherItem> weatherItem;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getBewrite() {
        return bewrite;
    }

    public void setBewrite(String bewrite) {
        this.bewrite = bewrite;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(String maxTemp) {
        this.maxTemp = maxTemp;
    }

    public String getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(String minTemp) {
        this.minTemp = minTemp;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getPm25() {
        return pm25;
    }

    public void setPm25(String pm25) {
        this.pm25 = pm25;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public RtsWeather.LifeInfo getLifeInfo() {
        return lifeInfo;
    }

    public void setLifeInfo(RtsWeather.LifeInfo lifeInfo) {
        this.lifeInfo = lifeInfo;
    }

    public List<RstWeatherItem> getWeatherItem() {
        return weatherItem;
    }

    public void setWeatherItem(List<RstWeatherItem> weatherItem) {
        this.weatherItem = weatherItem;
    }
}
