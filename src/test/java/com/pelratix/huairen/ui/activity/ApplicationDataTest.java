package com.pelratix.huairen.ui.activity;

import static org.junit.Assert.assertEquals;

import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.utils.SharePreferenceManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start saves the default county from area.db once, and keeps a city chosen later. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationDataTest {

    @Test
    public void firstStartSavesTheDefaultCountyAndLaterStartsKeepTheChoice() {
        // name, province, city, county, lon, lat: the order in which the screens read them
        assertEquals(Arrays.asList("怀仁县", "140000", "140600", "140624", "113.100512", "39.820790"),
                Api.getCityMessage());
        assertEquals("怀仁县", ApplicationData.getCityList().get(0).getAreaname());

        SharePreferenceManager prefs = SharePreferenceManager.getInstance();
        prefs.createFile(ApplicationData.globalContext, "file_city_info");
        prefs.setValue("file_city_name", "朔州市");
        prefs.setValue("file_city_county", "");
        ApplicationData.globalContext.onCreate();
        assertEquals("朔州市", Api.getCityMessage().get(0));
        assertEquals("", Api.getCityMessage().get(3));
    }
}
