// Stand-in for the AMap map model: a line drawn on the map, shown or hidden.
package com.amap.api.maps.model;

public class Polyline {

    private final PolylineOptions options;
    private boolean visible = true;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
