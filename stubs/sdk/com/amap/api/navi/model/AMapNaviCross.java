// Stand-in for the AMap navigation SDK (a device): a callback argument type; the stand-in never sends one.
package com.amap.api.navi.model;

public class AMapNaviCross {
}
