// Stand-in for the AMap navigation view (a renderer): view options, accepted and ignored.
package com.amap.api.navi;

public class AMapNaviViewOptions {

    public void setSettingMenuEnabled(boolean enabled) {
    }
}
