/*
 * Checks the weather screen against a MockWebServer dispatcher. The first weather.do request fails
 * with 500, later ones get WEATHER, and any other path gets 404. The first screen's request is
 * checked for path and city, and that screen must stay empty. A second screen, opened with a bare
 * intent, fills in the city, temperature, PM2.5, a three-day forecast grid and a life-index grid.
 */
package com.lanlelio.activity.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.Backend;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * A format template where %d is the last digit of the date, so 1, 2 and 3 give three
     * consecutive days. In each day and night array, index 1 is the weather and index 2 the
     * temperature.
     */
    private static final String DAY = "{\"date\":\"2024-06-0%d\",\"week\":\"六\",\"info\":{\"day\":[\"1\",\"多云\",\"31\",\"东南风\",\"3级\"],"
            + "\"night\":[\"7\",\"小雨\",\"25\",\"东南风\",\"3级\"]}}";
    /**
     * The payload nests data twice. Each life entry is a pair, and the forecast uses DAY three
     * times.
     */
    private static final String WEATHER = "{\"code\":\"200\",\"message\":\"ok\",\"data\":{\"data\":{"
            + "\"realtime\":{\"weather\":{\"info\":\"多云\",\"temperature\":\"28\"},\"wind\":{\"direct\":\"东南风\"}},"
            + "\"life\":{\"info\":{\"chuanyi\":[\"热\",\"宜短袖\"],\"ziwaixian\":[\"强\",\"涂防晒\"],\"xiche\":[\"不宜\",\"有雨\"],"
            + "\"ganmao\":[\"少发\",\"无需担心\"],\"yundong\":[\"较适宜\",\"室内为宜\"],\"kongtiao\":[\"开启\",\"制冷\"]}},"
            + "\"weather\":[" + String.format(DAY, 1) + "," + String.format(DAY, 2) + "," + String.format(DAY, 3) + "],"
            + "\"pm25\":{\"pm25\":{\"pm25\":\"35\"},\"dateTime\":\"2024年06月01日12时\",\"cityName\":\"深圳\"}}}}";

    @Test
    public void weatherScreenShowsTheCityReportWhileAFailedAnswerLeavesItEmpty() throws Exception {
        backend.server.setDispatcher(new Dispatcher() {
            // Counts only weather.do requests, and lives only as long as this dispatcher.
            private int weatherCalls;

            @Override
            public MockResponse dispatch(RecordedRequest request) {
                boolean weather = request.getPath().contains("weather.do");
                // The post-increment makes the first weather call see 0 and get a 500, then see 1
                // on the next call and get the body. Non-weather paths get a 404, and because of
                // the short-circuit && they never touch the counter.
                return weather && weatherCalls++ > 0 ? new MockResponse().setBody(WEATHER)
                        : new MockResponse().setResponseCode(weather ? 500 : 404);
            }
        });
        WeatherActivity failed = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        // take returns the first screen's request, whose path and city query are checked.
        HttpUrl sent = backend.take().getRequestUrl();
        assertEquals("/api/weather.do", sent.encodedPath());
        assertEquals("深圳", sent.queryParameter("city"));

        // Opened again as the service menu's "天气" opens it, with a bare Intent.
        WeatherActivity screen = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        TextView city = screen.findViewById(R.id.weather_city);
        // The second screen gets the body asynchronously, so the test waits until the city is
        // shown.
        assertTrue(Backend.idleUntil(() -> "深圳".equals(city.getText().toString())));
        assertEquals("28°C", ((TextView) screen.findViewById(R.id.weather_temp)).getText().toString());
        assertEquals("PM2.5: 35", ((TextView) screen.findViewById(R.id.weather_pm)).getText().toString());
        GridView forecast = screen.findViewById(R.id.weather_how_today);
        // Position 2 is the third day.
        View row = forecast.getAdapter().getView(2, null, forecast);
        assertEquals("2024-06-03 六", ((TextView) row.findViewById(R.id.wether_day)).getText().toString());
        // Day weather followed by night weather: day[1] is 多云 and night[1] is 小雨, giving 多云转小雨. In
        // the same way, night[2] 25 and day[2] 31 give 25~31°C.
        assertEquals("多云转小雨", ((TextView) row.findViewById(R.id.wether_des)).getText().toString());
        assertEquals("25~31°C", ((TextView) row.findViewById(R.id.wether_temp)).getText().toString());
        // A cell made for one index and handed back for another shows the other index.
        GridView indexes = screen.findViewById(R.id.weather_zs);
        // The cell built for position 0 is passed back as convertView for position 3. It must be
        // rebound to the fourth life entry, ganmao, whose first value is 少发.
        View cell = indexes.getAdapter().getView(3, indexes.getAdapter().getView(0, null, indexes), indexes);
        assertEquals("少发", ((TextView) cell.findViewById(R.id.txt2)).getText().toString());

        // Checked after the second screen has loaded, so the failed screen must still have no city
        // and no forecast adapter.
        assertEquals("", ((TextView) failed.findViewById(R.id.weather_city)).getText().toString());
        assertNull(((GridView) failed.findViewById(R.id.weather_how_today)).getAdapter());
    }
}
