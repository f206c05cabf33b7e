/*
 * Fetches current weather for a fixed city and turns it into a display-ready RstWeather.
 * fetchWeather posts the request asynchronously through HttpManager. Its anonymous callback reads
 * the string payload, renames JSON keys, maps the text onto RtsWeather with fastjson, and copies
 * the needed parts into formatted RstWeather fields. The result is stored in
 * WeatherHelper.cachedWeather and then handed to the caller's callback. Any exception while
 * parsing is reported as onFailure with code -1, and transport failures pass through unchanged.
 */
package com.lanlelio.imp.model.weather;

import com.alibaba.fastjson.JSON;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.HttpManager;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.garbenex.mst.httpclient.service.MstStringJsonResp;
import com.lanlelio.callback.ResponseCallback;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.net.StringRespCallback;
import com.lanlelio.util.DateHelper;
import com.lanlelio.util.WeatherHelper;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class WeatherFetcher {
    private static WeatherFetcher instance;
    private final HttpManager httpClient = HttpManager.getInstance();

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static WeatherFetcher getInstance() {
        if (instance == null) {
            instance = new WeatherFetcher();
        }
        return instance;
    }

    public final void fetchWeather(HttpCallback<RstWeather> callback) {
        String url = ServerConfig.apiBaseUrl + "weather.do?";
        HashMap<String, Object> map = new HashMap<>();
        map.put("city", "深圳");
        // Both onSuccess overloads cast the body to MstStringJsonResp and send it to
        // handleResponse, so either delivery path is handled the same way.
        this.httpClient.postAsync(url, map, new ResponseCallback(new StringRespCallback(null) {
            @Override
            public final void onSuccess(MstJsonResp body) {
                handleResponse((MstStringJsonResp) body);
            }

            @Override
            public final void onSuccess(Object obj) {
                handleResponse((MstStringJsonResp) obj);
            }

            private void handleResponse(MstStringJsonResp response){
                try {
                    String resultStr = response.getData();
                    JSONObject resultJsonObject = new JSONObject(resultStr);
                    // A JSON null under data is read as the text "null", and the next check turns
                    // that into an empty string.
                    String dataRst = resultJsonObject.getString("data");
                    if (dataRst.equals("null") || dataRst == null) {
                        dataRst = "";
                    }
                    // rename the response keys so they match the RtsWeather fields
                    String dataContent = dataRst.replaceAll("info","weatherInfo").replaceFirst("pm25","Pm25detail").replaceFirst("pm25","pm25value");
                    // Each getter chained below assumes its part is present. A missing part
                    // throws, and the catch reports it as a failure.
                    RtsWeather rtsWeather = JSON.parseObject(dataContent, RtsWeather.class);
                    RtsWeather.Pm25Detail pm25detail = rtsWeather.getPm25detail();
                    RtsWeather.Realtime realtime = rtsWeather.getRealtime();
                    RtsWeather.Weatherrealtime weatherrealtime = realtime.getWeather();
                    List<RtsWeather.Weather> weatherList = rtsWeather.getWeather();
                    RtsWeather.LifeInfo lifeInfo = rtsWeather.getLife().getWeatherInfo();
                    RstWeather weather = new RstWeather();
                    weather.setCityName(pm25detail.getCityName());
                    weather.setBewrite(weatherrealtime.getWeatherInfo());
                    WeatherHelper.getInstance();
                    weather.setIcon(WeatherHelper.getIcon(weatherrealtime.getWeatherInfo()));
                    WeatherHelper.getInstance();
                    // The highest and lowest temperatures are worked out from the forecast list
                    // and given a unit suffix, so 30 becomes "30°C".
                    weather.setMaxTemp(WeatherHelper.getMaxTemp(rtsWeather.getWeather()) + "°C");
                    WeatherHelper.getInstance();
                    weather.setMinTemp(WeatherHelper.getMinTemp(rtsWeather.getWeather()) + "°C");
                    weather.setTemp(weatherrealtime.getTemperature() + "°C");
                    weather.setPm25("PM2.5: " + pm25detail.getPm25value().getPm25());
                    weather.setDate(DateHelper.formatDisplayDate(pm25detail.getDateTime()));
                    weather.setLifeInfo(lifeInfo);
                    weather.setWind(realtime.getWind().getDirect());
                    WeatherHelper.getInstance();
                    weather.setWeatherItem(WeatherHelper.getWeatherItems(weatherList));
                    WeatherHelper.getInstance();
                    // The cache is filled before the callback runs, so code reached from onSuccess
                    // already sees the new value.
                    WeatherHelper.cachedWeather = weather;
                    callback.onSuccess(weather);
                }catch (Exception e){
                    e.printStackTrace();
                    // The fixed code -1 sets parse and mapping errors apart from the HTTP error
                    // numbers forwarded in onFailure below.
                    callback.onFailure(-1, e.getMessage(), e);
                }
            }

            @Override
            public final void onFailure(int errorNo, String strMsg, Throwable t) {
                callback.onFailure(errorNo, strMsg, t);
            }
        }));
    }

}
