// Stand-in for the AMap weather search (AMap's servers): a live-weather answer; the stand-in has none to give.
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {

    private LocalWeatherLiveResult() {
    }
}
