/*
 * Mirrors the weather service's JSON as nested beans. realtime holds the current sky, temperature
 * and wind direction, life holds the life indexes, weather holds a list of forecast days, and
 * pm25detail holds the city's pm25 record. Because the keys are renamed before parsing, the nested
 * fields named weatherInfo in Weatherrealtime, Life and Weather each take what the service sent as
 * info. Fields start out null, and any the parser does not fill stay null, so each step of a chain
 * such as getPm25detail().getPm25value().getPm25() needs a null check.
 */
package com.lanlelio.imp.model.weather;

import java.io.Serializable;
import java.util.List;

/**
 * The weather service's answer, after WeatherFetcher renamed its keys: each "info" is
 * "weatherInfo", the outer "pm25" is "Pm25detail" and the one inside it "pm25value".
 */
public class RtsWeather implements Serializable {

    /**
     * Current conditions; its own weather and wind sit one level down.
     */
    private Realtime realtime;
    private Life life;
    /**
     * One entry per forecast day.
     */
    private List<Weather> weather;
    private Pm25Detail pm25detail;

    public Realtime getRealtime() {
        return realtime;
    }

    public void setRealtime(Realtime realtime) {
        this.realtime = realtime;
    }

    public Life getLife() {
        return life;
    }

    public void setLife(Life life) {
        this.life = life;
    }

    public List<Weather> getWeather() {
        return weather;
    }

    public void setWeather(List<Weather> weather) {
        this.weather = weather;
    }

    public Pm25Detail getPm25detail() {
        return pm25detail;
    }

    public void setPm25detail(Pm25Detail pm25detail) {
        this.pm25detail = pm25detail;
    }

    /** The weather now. */
    public static class Realtime implements Serializable {
        /**
         * This field is named weather but its type is Weatherrealtime, unlike the outer weather
         * list of Weather.
         */
        private Weatherrealtime weather;
        private Wind wind;

        public Weatherrealtime getWeather() {
            return weather;
        }

        public void setWeather(Weatherrealtime weather) {
            this.weather = weather;
        }

        public Wind getWind() {
            return wind;
        }

        public void setWind(Wind wind) {
            this.wind = wind;
        }
    }

    /** The sky ("晴") and the temperature now. */
    public static class Weatherrealtime implements Serializable {
        private String weatherInfo;
        /**
         * The temperature is text, so parse it before doing arithmetic.
         */
        private String temperature;

        public String getWeatherInfo() {
            return weatherInfo;
        }

        public void setWeatherInfo(String weatherInfo) {
            this.weatherInfo = weatherInfo;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }
    }

    public static class Wind implements Serializable {
        /**
         * Holds only the wind direction, as text.
         */
        private String direct;

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }
    }

    public static class Life implements Serializable {
        /**
         * Takes the service's info object after the renaming, so the indexes are reached through
         * getLife().getWeatherInfo().
         */
        private LifeInfo weatherInfo;

        public LifeInfo getWeatherInfo() {
            return weatherInfo;
        }

        public void setWeatherInfo(LifeInfo weatherInfo) {
            this.weatherInfo = weatherInfo;
        }
    }

    /** The life indexes: each list starts with the short rating, then the advice. */
    public static class LifeInfo implements Serializable {
        /**
         * Read the rating with get(0) and the advice with get(1), after checking that the list is
         * non-null and has two entries; get throws IndexOutOfBoundsException past the end.
         */
        private List<String> chuanyi;
        private List<String> ziwaixian;
        private List<String> xiche;
        private List<String> ganmao;
        private List<String> yundong;
        private List<String> kongtiao;

        public List<String> getChuanyi() {
            return chuanyi;
        }

        public void setChuanyi(List<String> chuanyi) {
            this.chuanyi = chuanyi;
        }

        public List<String> getZiwaixian() {
            return ziwaixian;
        }

        public void setZiwaixian(List<String> ziwaixian) {
            this.ziwaixian = ziwaixian;
        }

        public List<String> getXiche() {
            return xiche;
        }

        public void setXiche(List<String> xiche) {
            this.xiche = xiche;
        }

        public List<String> getGanmao() {
            return ganmao;
        }

        public void setGanmao(List<String> ganmao) {
            this.ganmao = ganmao;
        }

        public List<String> getYundong() {
            return yundong;
        }

        public void setYundong(List<String> yundong) {
            this.yundong = yundong;
        }

        public List<String> getKongtiao() {
            return kongtiao;
        }

        public void setKongtiao(List<String> kongtiao) {
            this.kongtiao = kongtiao;
        }
    }

    /** One day of the forecast. */
    public static class Weather implements Serializable {
        /**
         * date and week are plain text as sent.
         */
        private String date;
        private String week;
        /**
         * The renamed info object, holding this day's day and night lists.
         */
        private DayInfo weatherInfo;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public DayInfo getWeatherInfo() {
            return weatherInfo;
        }

        public void setWeatherInfo(DayInfo weatherInfo) {
            this.weatherInfo = weatherInfo;
        }
    }

    /**
     * Day and night of a forecast day, each as [icon code, sky, temperature, wind direction,
     * wind force].
     */
    public static class DayInfo implements Serializable {
        /**
         * All five entries are text, the icon code and temperature included; calling day.get(4) on
         * a shorter list throws IndexOutOfBoundsException.
         */
        private List<String> day;
        private List<String> night;

        public List<String> getDay() {
            return day;
        }

        public void setDay(List<String> day) {
            this.day = day;
        }

        public List<String> getNight() {
            return night;
        }

        public void setNight(List<String> night) {
            this.night = night;
        }
    }

    /**
     * The city's pm25 record, filled from the outer pm25 key after the renaming.
     */
    public static class Pm25Detail implements Serializable {
        private String cityName;
        /**
         * dateTime is kept as text; nothing here parses it.
         */
        private String dateTime;
        private Pm25value pm25value;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public Pm25value getPm25value() {
            return pm25value;
        }

        public void setPm25value(Pm25value pm25value) {
            this.pm25value = pm25value;
        }
    }

    public static class Pm25value implements Serializable {
        /**
         * The reading itself, as text, reached through Pm25Detail.getPm25value().
         */
        private String pm25;

        public String getPm25() {
            return pm25;
        }

        public void setPm25(String pm25) {
            this.pm25 = pm25;
        }
    }
}
