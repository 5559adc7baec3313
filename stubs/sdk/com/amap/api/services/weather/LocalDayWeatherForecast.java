// Stand-in for the AMap weather search (AMap's servers): one day of a forecast.
package com.amap.api.services.weather;

public class LocalDayWeatherForecast {

    private final String dayWeather;
    private final String dayTemp;
    private final String nightTemp;

    LocalDayWeatherForecast(String dayWeather, String dayTemp, String nightTemp) {
        this.dayWeather = dayWeather;
        this.dayTemp = dayTemp;
        this.nightTemp = nightTemp;
    }

    public String getDayWeather() {
        return dayWeather;
    }

    public String getDayTemp() {
        return dayTemp;
    }

    public String getNightTemp() {
        return nightTemp;
    }
}
