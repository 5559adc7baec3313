// Stand-in for the AMap weather search (AMap's servers): a forecast answer.
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {

    private final LocalWeatherForecast forecastResult;

    LocalWeatherForecastResult(LocalWeatherForecast forecastResult) {
        this.forecastResult = forecastResult;
    }

    public LocalWeatherForecast getForecastResult() {
        return forecastResult;
    }
}
