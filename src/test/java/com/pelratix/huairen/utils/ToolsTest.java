package com.pelratix.huairen.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tools' phone-number and text rules and AMapUtil's distance, as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void mobileNumberIsElevenDigitsStartingWith13To19() {
        assertTrue(Tools.isMobileNO("13800000001"));
        assertTrue(Tools.isMobileNO("19912345678"));
        assertFalse(Tools.isMobileNO("12800000001"));
        assertFalse(Tools.isMobileNO("1380000000"));
        assertFalse(Tools.isMobileNO("138000000012"));
        assertFalse(Tools.isMobileNO("1380000000a"));
        assertFalse(Tools.isMobileNO(""));
        assertFalse(Tools.isMobileNO(null));
    }

    @Test
    public void textRules() {
        assertTrue(Tools.isEmpty(null));
        assertTrue(Tools.isEmpty(""));
        assertTrue(Tools.isEmpty("  "));
        assertFalse(Tools.isEmpty(" a "));
        // ids and counts come back from Gson as "12.0"; times as "2024-05-06 09:00:00.0"
        assertEquals("12", Tools.getSubString("12.0", "."));
        assertEquals("2024-05-06 09:00:00", Tools.getSubString("2024-05-06 09:00:00.0", "."));
        assertEquals("12", Tools.getSubString("12", "."));
        assertNull(Tools.getSubString(null, "."));
        // an area's position lists its province and city ids
        assertArrayEquals(new String[] {"140000", "140600"}, Tools.getStringAllId("140000,140600"));
        assertEquals(0, Tools.getStringAllId("").length);
        assertEquals(0, Tools.getStringAllId(null).length);
    }

    @Test
    public void distanceIsInMetres() {
        // one degree along a meridian or the equator is about 111.19 km
        assertEquals(111195, AMapUtil.getDistance(new LatLng(0, 0), new LatLng(1, 0)), 10);
        assertEquals(111195, AMapUtil.getDistance(new LatLng(0, 113), new LatLng(0, 114)), 10);
        assertEquals(0, AMapUtil.getDistance(new LatLng(39.8, 113.1), new LatLng(39.8, 113.1)), 0.001);
    }
}
