// Stand-in for the AMap weather search (AMap's servers): answers with the forecast a setting gives for the city asked.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

/**
 * The forecast for city C is the system property amap.weather.C = "dayWeather,dayTemp,nightTemp",
 * e.g. amap.weather.怀仁县=晴,25,15. Answers come from the main looper, with code 1000 and the
 * forecast, or with ERROR_NO_RESULT and no result where nothing is set or a live query is asked.
 */
public class WeatherSearch {

    private static final int SUCCESS = 1000;
    private static final int ERROR_NO_RESULT = 1901;

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    private OnWeatherSearchListener listener;
    private WeatherSearchQuery query;

    public WeatherSearch(Context context) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void searchWeatherAsyn() {
        final WeatherSearchQuery asked = query;
        final String setting = System.getProperty("amap.weather." + asked.city);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (asked.type != WeatherSearchQuery.WEATHER_TYPE_FORECAST) {
                    listener.onWeatherLiveSearched(null, ERROR_NO_RESULT);
                } else if (setting == null) {
                    listener.onWeatherForecastSearched(null, ERROR_NO_RESULT);
                } else {
                    String[] parts = setting.split(",", -1);
                    LocalDayWeatherForecast day = new LocalDayWeatherForecast(parts[0], parts[1], parts[2]);
                    listener.onWeatherForecastSearched(new LocalWeatherForecastResult(
                            new LocalWeatherForecast(asked.city, Collections.singletonList(day))), SUCCESS);
                }
            }
        });
    }
}
