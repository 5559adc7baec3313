// Stand-in for the AMap navigation SDK (a device): a callback argument type; the stand-in never sends one.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
