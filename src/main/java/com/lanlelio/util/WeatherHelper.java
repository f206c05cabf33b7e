/*
 * Turns the service's list of days into display values: today's high and low come from the first
 * day's day and night lists, and getWeatherItems builds one RstWeatherItem per day. Each list read
 * goes through info, which gives "" for a missing list or index, but getMaxTemp and getMinTemp
 * still need a non-null, non-empty days list.
 */
package com.lanlelio.util;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.weather.RstWeather;
import com.lanlelio.imp.model.weather.RstWeatherItem;
import com.lanlelio.imp.model.weather.RtsWeather;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the weather service's days: each day's and night's info list holds
 * [code, description, temperature, wind direction, wind force, ...]. The first day is today.
 */
public final class WeatherHelper {

	private static final WeatherHelper INSTANCE = new WeatherHelper();

	/** The last weather that was fetched. */
	public static RstWeather cachedWeather;

	public static WeatherHelper getInstance() {
		return INSTANCE;
	}

	/** The picture of a description such as "晴", "多云转阴", "小雨" or "阵雪". */
	public static int getIcon(String description) {
		if (description == null) {
			return R.drawable.weather_cloudy;
		}
		// Snow is checked before rain, so a mixed text such as "雨夹雪" gets the snow icon.
		if (description.contains("雪")) {
			return R.drawable.weather_snow;
		}
		if (description.contains("雨")) {
			return R.drawable.weather_rain;
		}
		return description.startsWith("晴") ? R.drawable.weather_sunny : R.drawable.weather_cloudy;
	}

	public static String getMaxTemp(List<RtsWeather.Weather> days) {
		return info(days.get(0).getWeatherInfo().getDay(), 2);
	}

	public static String getMinTemp(List<RtsWeather.Weather> days) {
		return info(days.get(0).getWeatherInfo().getNight(), 2);
	}

	public static List<RstWeatherItem> getWeatherItems(List<RtsWeather.Weather> days) {
		List<RstWeatherItem> items = new ArrayList<RstWeatherItem>();
		for (RtsWeather.Weather day : days) {
			List<String> dayInfo = day.getWeatherInfo().getDay();
			List<String> nightInfo = day.getWeatherInfo().getNight();
			RstWeatherItem item = new RstWeatherItem();
			item.setDate(day.getDate() + " " + (day.getWeek() == null ? "" : day.getWeek()));
			String dayText = info(dayInfo, 1);
			String nightText = info(nightInfo, 1);
			// Day "多云" and night "阴" read "多云转阴"; equal texts appear once.
			item.setBewrite(dayText.equals(nightText) ? dayText : dayText + "转" + nightText);
			// Night gives the low and day the high: night 3 and day 12 read "3~12°C".
			item.setTemp(info(nightInfo, 2) + "~" + info(dayInfo, 2) + "°C");
			// Direction then force from the day list, joined without a space.
			item.setWind(info(dayInfo, 3) + info(dayInfo, 4));
			item.setWetherImg1(getIcon(dayText));
			item.setWetherImg2(getIcon(nightText));
			items.add(item);
		}
		return items;
	}

	private static String info(List<String> values, int index) {
		return values != null && values.size() > index ? values.get(index) : "";
	}
}
