package com.pelratix.huairen.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelratix.huairen.moden.AreaBean;
import com.pelratix.huairen.moden.CityModen;
import com.pelratix.huairen.ui.activity.ApplicationData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AreaDB's lookups on the area.db that ApplicationData copies from the assets at start. */
@RunWith(RobolectricTestRunner.class)
public class AreaDBTest {

    private final AreaDB db = ApplicationData.globalContext.getCityDB();

    @Test
    public void lookupsFindTheShippedCounty() {
        assertEquals("怀仁县", db.getArea("140624"));
        assertEquals("140624", db.getAreaId("怀仁县"));
        assertEquals("140624", db.getAreaId("怀仁县", "140600"));
        CityModen county = db.findCityId("140624");
        assertEquals("140000,140600", county.getPosition());
        assertEquals("huairenxian", county.getSortKey());
        assertEquals("39.820790", county.getLat());
        // the address screen's pickers: provinces under "0", then the children of the one picked
        assertEquals(List.of("山西省"), names(db.findArea("0")));
        List<String> counties = names(db.findArea("140600"));
        assertTrue(counties.toString(), counties.contains("怀仁县") && counties.contains("山阴县"));
        assertEquals("140600", db.findArea("140600").get(0).getParentid());
    }

    @Test
    public void lookupsThatFindNothingGiveEmptyValues() {
        assertEquals("", db.getArea("999999"));
        assertEquals("", db.getArea(null));
        assertEquals("", db.getAreaId("无此县"));
        assertEquals("", db.getAreaId("怀仁县", "140000"));
        assertTrue(db.findArea("999999").isEmpty());
        assertNull(db.findCityId("999999").getId());
        assertTrue(db.findCity("xyz").isEmpty());
    }

    @Test
    public void prefixSearchOnNameOrPinyin() {
        // counties (level 3) are shown with their city's short name
        assertEquals(List.of("怀仁县-朔州"), cityNames(db.findCity("怀")));
        List<String> sh = cityNames(db.findCity("sh"));
        assertEquals(sh.toString(), 3, sh.size());
        assertTrue(sh.toString(), sh.contains("山西省") && sh.contains("朔州市") && sh.contains("山阴县-朔州"));
    }

    private static List<String> names(List<AreaBean> areas) {
        List<String> r = new ArrayList<>();
        for (AreaBean a : areas) {
            r.add(a.getProvincesName());
        }
        return r;
    }

    private static List<String> cityNames(List<CityModen> cities) {
        List<String> r = new ArrayList<>();
        for (CityModen c : cities) {
            r.add(c.getAreaname());
        }
        return r;
    }
}
