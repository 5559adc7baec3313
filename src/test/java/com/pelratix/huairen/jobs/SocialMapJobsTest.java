/*
 * Drives the app's screens under Robolectric to check the Find tab's activity list and landlord
 * posts, the guide map's markers and panels, the walk, bus and drive routes, turn-by-turn
 * navigation, the home weather line and choosing a city. Each test gets a fixed device location
 * from system properties set before it and cleared after it, and some tests add a weather value
 * keyed by district the same way. Tests start from main(), which also creates the location service
 * the main screen starts. guideMap and route walk from the home screen to the map screens. Actions
 * that need an account are tapped once, then repeated after logInFrom.
 */
package com.pelratix.huairen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.pelratix.huairen.AppTestBase;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.moden.HotCityModen;
import com.pelratix.huairen.ui.activity.CateringDetailsAcitivity;
import com.pelratix.huairen.ui.activity.CityListActivity;
import com.pelratix.huairen.ui.activity.FoodDetailsActivity;
import com.pelratix.huairen.ui.activity.HomeFoodListActivity;
import com.pelratix.huairen.ui.activity.HomeHotelListyActivity;
import com.pelratix.huairen.ui.activity.HomeSceneAreaListActivity;
import com.pelratix.huairen.ui.activity.HotelDetailsActivity;
import com.pelratix.huairen.ui.activity.HuoDongCatagaryActivity;
import com.pelratix.huairen.ui.activity.LandLordActivity;
import com.pelratix.huairen.ui.activity.MainFrameActivity;
import com.pelratix.huairen.ui.activity.MyReviewsActivity;
import com.pelratix.huairen.ui.activity.SceneAreaDetailsActivity;
import com.pelratix.huairen.ui.activity.SceneSpotDetailsActivity;
import com.pelratix.huairen.ui.activity.WriteCardActivity;
import com.pelratix.huairen.ui.manager.MyGlobalManager;
import com.pelratix.huairen.ui.map.BusRouteDetailActivity;
import com.pelratix.huairen.ui.map.ComVisitActivity;
import com.pelratix.huairen.ui.map.GuideVisitActivity;
import com.pelratix.huairen.ui.map.GuideVisitRouteActivity;
import com.pelratix.huairen.ui.map.NaviGpsActivity;
import com.pelratix.huairen.ui.service.GuoServiceLocation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Activities, landlord posts, maps, routes, navigation, weather, city choice. */
public class SocialMapJobsTest extends AppTestBase {

    /**
     * Every system property any test here sets, so clearDevice can remove them all, including the
     * weather keys only some tests use; a key left set would carry over into later tests in the
     * same JVM.
     */
    private static final String[] SETTINGS = {"amap.location.lat", "amap.location.lng", "amap.location.district",
            "amap.weather.怀仁县", "amap.weather.云中镇"};

    @Before
    public void device() {
        // The device position that the shown distances, such as 0.04km or 0.00km, are measured
        // from.
        System.setProperty("amap.location.lat", "39.8298");
        System.setProperty("amap.location.lng", "113.1001");
        // The district name here matches the district part of the amap.weather keys, and the
        // weather test expects it in the home text.
        System.setProperty("amap.location.district", "怀仁县");
    }

    @After
    public void clearDevice() {
        for (String key : SETTINGS) {
            System.clearProperty(key);
        }
    }

    /**
     * The failure message includes the whole shown text, so a miss shows what was actually on
     * screen.
     */
    private static void assertShows(String shown, String part) {
        assertTrue("expected " + part + " in:\n" + shown, shown.contains(part));
    }

    /** The main screen, with the location service it starts running. */
    private MainFrameActivity main() {
        MainFrameActivity main = open(MainFrameActivity.class);
        // Robolectric only records the service intent that the main screen starts, so the test
        // builds and creates that service from the recorded intent, then settles so its work
        // finishes before the screen is used.
        Robolectric.buildService(GuoServiceLocation.class, shadowOf(main).getNextStartedService()).create();
        settle();
        return main;
    }

    private static ListView findList(Activity main) {
        // The same list id holds both the activity list and, after bt_find_dizhu, the landlord
        // posts.
        return (ListView) shown(main.getWindow().getDecorView(), R.id.home_huodong_xlist);
    }

    /**
     * Returns the first laid-out row whose text contains the given text; only children currently
     * in the list are searched. If none matches, it fails and shows the whole list's text.
     */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    /** Leaves the Find tab and comes back, which reloads its list from the server. */
    private void reloadFind(MainFrameActivity main) {
        // Used after a change to prove the server kept it, not just the row in memory.
        tap(main, R.id.main_tab_home);
        tap(main, R.id.main_tab_news);
    }

    /**
     * The guide map screen holds guid_map and the route screen holds guid_route_map, so whichever
     * is present is used.
     */
    private static AMap map(Activity a) {
        View v = a.findViewById(R.id.guid_map);
        return ((MapView) (v != null ? v : a.findViewById(R.id.guid_route_map))).getMap();
    }

    private static String titles(AMap map) {
        StringBuilder sb = new StringBuilder();
        // Marker titles are joined in the map's own order, each followed by a comma, for example
        // "山门,观景台,".
        for (Marker m : map.getMapScreenMarkers()) {
            sb.append(m.getTitle()).append(',');
        }
        return sb.toString();
    }

    private void clickMarker(AMap map, String title) {
        for (Marker m : map.getMapScreenMarkers()) {
            if (title.equals(m.getTitle())) {
                // Settling after the click lets the spot panel fill in before the caller reads it.
                map.clickMarker(m);
                settle();
                return;
            }
        }
        throw new AssertionError("no marker " + title + " in " + titles(map));
    }

    /** Home › 风景名胜 › 清凉山景区 › 地图详情. */
    private GuideVisitActivity guideMap(MainFrameActivity main) {
        tap(main, R.id.home_center_scenery);
        HomeSceneAreaListActivity list = next(main, HomeSceneAreaListActivity.class);
        ((ListView) list.findViewById(R.id.home_cate_xlist)).performItemClick(null, 1, 0);
        SceneAreaDetailsActivity scenic = next(list, SceneAreaDetailsActivity.class);
        tap(scenic, R.id.map_xiangqing);
        return next(scenic, GuideVisitActivity.class);
    }

    /** The guide map's spot 观景台 › 到这去. */
    private GuideVisitRouteActivity route(MainFrameActivity main) {
        GuideVisitActivity guide = guideMap(main);
        clickMarker(map(guide), "观景台");
        tap(guide, R.id.guide_lin_go);
        return next(guide, GuideVisitRouteActivity.class);
    }

    /**
     * The activity list shows both items, and item 1 opens a page whose web view loads act1.html;
     * waitFor polls because the load is not finished when the screen opens.
     */
    @Test
    public void localActivitiesAndTheirPages() {
        MainFrameActivity main = main();
        tap(main, R.id.main_tab_news);
        ListView list = findList(main);
        assertShows(texts(list), "周末古街庙会，民俗表演与小吃。");
        assertShows(texts(list), "报名参加清凉山登高赛。");
        list.performItemClick(null, 1, 0);
        HuoDongCatagaryActivity page = next(main, HuoDongCatagaryActivity.class);
        WebView web = page.findViewById(R.id.paly_wv_kongtong);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/html/act1.html"));
    }

    @Test
    public void landlordPostsAndLikingOneBehindLogIn() {
        MainFrameActivity main = main();
        tap(main, R.id.main_tab_news);
        tap(main, R.id.bt_find_dizhu);
        ListView list = findList(main);
        String shown = texts(list);
        // The riding post must be listed above the noodle post.
        assertTrue(shown, shown.indexOf("周末有人一起去生态园骑行吗？") < shown.indexOf("古街面食馆的手擀面，推荐！"));
        View post = row(list, "古街面食馆的手擀面");
        // The row's lines are place, distance from the device, likes, views and comments.
        assertShows(texts(post), "仁义古街\n0.04km\n赞5次\n浏览64次\n评论1次");

        // The first like tap has no account and leads to log-in; the row is looked up again after
        // logging in and the like raises the count from 5 to 6.
        tap(post.findViewById(R.id.list_item_other_lin_transmit));
        logInFrom(main);
        tap(row(list, "古街面食馆的手擀面").findViewById(R.id.list_item_other_lin_transmit));
        assertShows(texts(row(list, "古街面食馆的手擀面")), "赞6次");
        // After the tab reload the count is still 6, so the like reached the server.
        reloadFind(main);
        assertShows(texts(row(list, "古街面食馆的手擀面")), "赞6次");
    }

    @Test
    public void postDetailReplyingAndAllReplies() {
        MainFrameActivity main = main();
        tap(main, R.id.main_tab_news);
        tap(main, R.id.bt_find_dizhu);
        findList(main).performItemClick(null, 2, 0);
        LandLordActivity post = next(main, LandLordActivity.class);
        // Item position 2 opens the noodle post, whose header shows one reply.
        assertShows(texts(post), "古街面食馆的手擀面，推荐！\n仁义古街\n0.04km\n回贴(1)");
        assertShows(texts(post), "同推荐，莜面也好吃。");

        type(post, R.id.lanlor_main_edt_content, "明天也去吃");
        // Sending without an account leads to log-in; the second send posts the reply, raises the
        // count to 2, shows the logged-in name and empties the input box.
        tap(post, R.id.lanlor_main_btn_send);
        logInFrom(post);
        tap(post, R.id.lanlor_main_btn_send);
        assertShows(texts(post), "回贴(2)");
        assertShows(texts(post), "仁城游客");
        assertShows(texts(post), "明天也去吃");
        assertEquals("", ((TextView) post.findViewById(R.id.lanlor_main_edt_content)).getText().toString());

        // The "more" link lists every reply, the new one and the earlier one.
        tap(post, R.id.fdb_tv_remar_more);
        MyReviewsActivity all = next(post, MyReviewsActivity.class);
        assertShows(texts(all), "回复");
        assertShows(texts(all), "明天也去吃");
        assertShows(texts(all), "同推荐，莜面也好吃。");
        reloadFind(main);
        // Opening the post counted one more view (64 to 65), and the reply counts as a second
        // comment.
        assertShows(texts(row(findList(main), "古街面食馆的手擀面")), "浏览65次\n评论2次");
    }

    @Test
    public void publishingAPostWithPhotoRoleAndLocation() {
        MainFrameActivity main = main();
        tap(main, R.id.main_tab_news);
        tap(main, R.id.bt_find_dizhu);
        tap(main, R.id.iv_title_tianjia);
        logInFrom(main);
        tap(main, R.id.iv_title_tianjia);
        WriteCardActivity write = next(main, WriteCardActivity.class);

        ((GridView) write.findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.local_upload));
        Intent pick = shadowOf(write).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The picked content URI is given a small PNG body, so reading the picture works without a
        // media store.
        shadowOf(write.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png()));
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        settle();
        assertEquals("上传图片成功", ShadowToast.getTextOfLatestToast());
        // After the upload the photo grid holds two items.
        assertEquals(2, ((GridView) write.findViewById(R.id.noScrollgridview)).getCount());

        ((RadioGroup) write.findViewById(R.id.nan).getParent()).getChildAt(1).performClick();
        type(write, R.id.zhaodizhu_tiezi_content, "山门前的松树很好看");
        tap(write, R.id.zhaodizhu_tiezi_btn_send);
        // A successful send closes the writing screen.
        assertTrue(write.isFinishing());

        reloadFind(main);
        // The new post is the list's child 1, with one photo and the logged-in name.
        View mine = findList(main).getChildAt(1);
        assertShows(texts(mine), "仁城游客");
        assertShows(texts(mine), "山门前的松树很好看");
        assertEquals(1, ((GridView) mine.findViewById(R.id.list_item_other_gridview)).getCount());
        ImageView role = mine.findViewById(R.id.list_item_other_img_sex);
        assertEquals(R.drawable.youke_yes, shadowOf(role.getDrawable()).getCreatedFromResId());
        findList(main).performItemClick(null, 1, 0);
        LandLordActivity post = next(main, LandLordActivity.class);
        assertShows(texts(post), "山门前的松树很好看");
        // The post carries the device's own position, so its distance is 0.00km.
        assertShows(texts(post), "0.00km");
    }

    @Test
    public void guideMapWithSpotsRestaurantsHotelsAndPois() throws Exception {
        MainFrameActivity main = main();
        GuideVisitActivity guide = guideMap(main);
        AMap map = map(guide);
        // The spot tab is shown by default, and tapping it again keeps the same two spot markers.
        assertEquals("山门,观景台,", titles(map));
        tap(guide, R.id.guid_tv_one);
        assertEquals("山门,观景台,", titles(map));
        clickMarker(map, "观景台");
        // The spot panel shows name, distance from the device, a "go here" action and a details
        // link.
        assertShows(texts(guide), "观景台\n距离:1.40km\n到这去\n详情");
        tap(guide, R.id.guide_lin_details);
        assertShows(texts(next(guide, SceneSpotDetailsActivity.class)), "观景台\n观景台\n景点介绍");

        // The map is tapped at a point away from the markers before each tab switch.
        map.clickMap(new LatLng(39.84, 113.09));
        tap(guide, R.id.guid_tv_two);
        assertEquals("古街面食馆,生态园农家乐,", titles(map));
        clickMarker(map, "古街面食馆");
        tap(guide, R.id.guide_lin_details);
        assertShows(texts(next(guide, CateringDetailsAcitivity.class)), "仁义古街23号");

        map.clickMap(new LatLng(39.84, 113.09));
        tap(guide, R.id.guid_tv_three);
        assertEquals("仁城大酒店,清凉山客栈,", titles(map));
        clickMarker(map, "清凉山客栈");
        tap(guide, R.id.guide_lin_details);
        assertShows(texts(next(guide, HotelDetailsActivity.class)), "清凉山景区入口东侧");

        map.clickMap(new LatLng(39.84, 113.09));
        tap(guide, R.id.guid_tv_more);
        // The four kinds in the "more" popup each replace the markers with that kind's single
        // place.
        int[] kinds = {R.id.pop_list_tv_item1, R.id.pop_list_tv_item2, R.id.pop_list_tv_item3, R.id.pop_list_tv_item4};
        String[] pois = {"山下加油站,", "清凉山药店,", "山门公厕,", "景区停车场,"};
        for (int i = 0; i < kinds.length; i++) {
            tap(guide, kinds[i]);
            assertEquals(pois[i], titles(map));
        }
        clickMarker(map, "景区停车场");
        assertShows(texts(guide), "景区停车场\n距离:1.26km\n到这去");
        // A place from the "more" popup gets no details link in its panel.
        assertFalse(texts(guide).contains("详情"));

        // opened without coordinates, the map searches around the chosen city
        GuideVisitActivity bare = open(GuideVisitActivity.class, new Intent().putExtra("spot_bundle_id", "1"));
        tap(bare, R.id.guid_tv_more);
        tap(bare, R.id.pop_list_tv_item1);
        // file_out.txt holds requested URLs one per line; the last line is the POI search, whose
        // lon and lat must be entries 4 and 5 of the stored city message.
        String[] urls = new String(bare.openFileInput("file_out.txt").readAllBytes()).split("\n");
        assertShows(urls[urls.length - 1], "poi/getPoiList2?");
        assertShows(urls[urls.length - 1], "lon=" + Api.getCityMessage().get(4));
        assertShows(urls[urls.length - 1], "lat=" + Api.getCityMessage().get(5));
    }

    @Test
    public void aPlacesMapWithItsDistance() {
        MainFrameActivity main = main();
        tap(main, R.id.home_center_hotel);
        HomeHotelListyActivity hotels = next(main, HomeHotelListyActivity.class);
        ((ListView) hotels.findViewById(R.id.home_cate_xlist)).performItemClick(null, 1, 0);
        HotelDetailsActivity hotel = next(hotels, HotelDetailsActivity.class);
        tap(hotel, R.id.hotel_lin_navi);
        ComVisitActivity place = next(hotel, ComVisitActivity.class);
        assertShows(texts(place), "仁城大酒店\n仁城大酒店\n0.10km\n到这去");
        assertEquals("仁城大酒店,", titles(map(place)));

        tap(main, R.id.home_center_foot);
        HomeFoodListActivity foods = next(main, HomeFoodListActivity.class);
        ((ListView) foods.findViewById(R.id.home_cate_xlist)).performItemClick(null, 1, 0);
        FoodDetailsActivity food = next(foods, FoodDetailsActivity.class);
        tap(food, R.id.food_lin_navi);
        place = next(food, ComVisitActivity.class);
        assertShows(texts(place), "手擀面双人套餐\n0.04km\n到这去");
    }

    @Test
    public void walkBusAndDriveRoutesWithTheBusDetail() {
        GuideVisitRouteActivity route = route(main());
        // The walk route is the default, and its map shows two markers.
        assertShows(texts(route), "路线规划\n19分钟\n1.4公里\n导航");
        assertEquals(2, map(route).getMapScreenMarkers().size());

        tap(route, R.id.route_img_bus);
        ListView buses = route.findViewById(R.id.guid_bus_list);
        // Choosing the bus route lists a direct line; tapping it fills the summary, and the detail
        // link opens the ride steps.
        assertShows(texts(buses), "直达\n2分钟 | 1.4公里 | 步行0.0公里");
        tap(buses.getChildAt(0));
        assertShows(texts(route), "直达\n2分钟\n1.4公里");
        tap(route, R.id.route_bus_detail);
        assertShows(texts(next(route, BusRouteDetailActivity.class)), "乘坐 直达");

        tap(route, R.id.route_img_driver);
        // Driving shows two plans with time and length, then lights, taxi fare and the way taken.
        assertShows(texts(route), "方案一\n1分钟\n1.4公里\n方案二\n1分钟\n1.4公里\n红绿灯 0\n打车 ￥2.80\n途经:直行");
    }

    @Test
    public void turnByTurnNavigationDriveAndWalk() {
        // The listener is a dynamic proxy that records only onStartNavi and onCalculateRoute*
        // calls, each as method name plus first argument, for example "onStartNavi1"; a call
        // without arguments is recorded as the name alone.
        List<String> navi = new ArrayList<>();
        AMapNavi.getInstance(RuntimeEnvironment.getApplication()).addAMapNaviListener((AMapNaviListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{AMapNaviListener.class}, (p, m, args) -> {
                    if (m.getName().equals("onStartNavi") || m.getName().startsWith("onCalculateRoute")) {
                        navi.add(m.getName() + (args != null ? args[0] : ""));
                    }
                    return null;
                }));
        GuideVisitRouteActivity route = route(main());
        tap(route, R.id.route_img_driver);
        tap(route, R.id.route_tv_native);
        NaviGpsActivity drive = next(route, NaviGpsActivity.class);
        // Driving navigation is type "1" and gets the spot's latitude as its end point.
        assertEquals("1", drive.getIntent().getStringExtra("native_spot_type"));
        assertEquals("39.8412", drive.getIntent().getStringExtra("native_spot_end_lant"));
        assertShows(texts(drive), "导航");
        assertEquals(List.of("onCalculateRouteSuccess", "onStartNavi1"), navi);

        navi.clear();
        tap(route, R.id.route_img_walk);
        tap(route, R.id.route_walk_native);
        NaviGpsActivity walk = next(route, NaviGpsActivity.class);
        assertEquals("2", walk.getIntent().getStringExtra("native_spot_type"));
        // For walking only the presence of the two calls is checked, not their order or count.
        assertTrue(navi.toString(), navi.contains("onCalculateRouteSuccess") && navi.contains("onStartNavi1"));
    }

    @Test
    public void weatherOnTheHomeTab() {
        MainFrameActivity main = main();
        TextView weather = main.findViewById(R.id.ole_time_weather);
        // With no weather property for the district the weather line stays empty.
        assertEquals("", weather.getText().toString());

        System.setProperty("amap.weather.怀仁县", "晴,25,15");
        // A new main screen reads the value "晴,25,15" and shows it as district, weather, then high
        // and low as 25°~15°.
        main = main();
        assertEquals("怀仁县 晴 25°~15°", ((TextView) main.findViewById(R.id.ole_time_weather)).getText().toString());
    }

    @Test
    public void choosingACityReloadsTheHomeTab() {
        System.setProperty("amap.weather.云中镇", "多云,22,12");
        // Built through a controller so the lifecycle can be driven by hand; the finally block
        // destroys it.
        ActivityController<MainFrameActivity> controller = Robolectric.buildActivity(MainFrameActivity.class).setup();
        try {
            MainFrameActivity main = controller.get();
            settle();
            assertTrue(texts(main).startsWith("怀仁县\n"));
            tap(main, R.id.frag_home_title_tv_place);
            ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(MyGlobalManager.RequestCityCode, asked.requestCode);
            CityListActivity cities = open(CityListActivity.class, asked.intent);
            assertShows(texts(cities), "选择地区\n搜索城市\n怀仁县\n金沙滩镇\n云中镇");
            ((ListView) cities.findViewById(R.id.city_list_lv)).performItemClick(null, 2, 0);
            assertTrue(cities.isFinishing());

            // The main screen is paused and stopped before the result is delivered and restarted
            // after, as it would be when returning from the city list; the home then reloads for
            // 云中镇, including its own weather value.
            controller.pause().stop();
            shadowOf(main).receiveResult(asked.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
            controller.restart().resume();
            settle();
            String home = texts(main);
            assertTrue(home, home.startsWith("云中镇\n"));
            assertShows(home, "走进云中镇");
            assertShows(home, "玩在云中镇");
            assertShows(home, "今日云中镇\n云中镇 多云 22°~12°");
            assertShows(home, "清凉山的清晨");

            // the search box: nothing found, the full list again, then a match returned as the list returns it
            CityListActivity search = open(CityListActivity.class, asked.intent);
            tap(search, R.id.city_list_search_tv);
            // "zz" matches nothing and shows the no-data text; clearing the box shows the full
            // list again; "huai" matches 怀仁县.
            type(search, R.id.city_list_search_et, "zz");
            settle();
            assertEquals(View.VISIBLE, search.findViewById(R.id.no_data_tv).getVisibility());
            type(search, R.id.city_list_search_et, "");
            settle();
            ListView found = search.findViewById(R.id.my_search_list);
            assertShows(texts(found), "怀仁县\n金沙滩镇\n云中镇");
            type(search, R.id.city_list_search_et, "huai");
            settle();
            assertShows(texts(found), "怀仁县-朔州");
            found.performItemClick(null, 0, 0);
            // The returned city carries its name and its province, city and county codes.
            HotCityModen city = (HotCityModen) shadowOf(search).getResultIntent().getSerializableExtra("hotCityModen");
            assertEquals("怀仁县 140000 140600 140624", city.getName() + " " + city.getProvince() + " " + city.getCity() + " " + city.getCounty());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void emptyReplyAndEmptyPostAreRefused() {
        MainFrameActivity main = main();
        tap(main, R.id.main_tab_news);
        tap(main, R.id.bt_find_dizhu);
        // Tapping add without an account is used only to reach log-in here.
        tap(main, R.id.iv_title_tianjia);
        logInFrom(main);
        findList(main).performItemClick(null, 2, 0);
        LandLordActivity post = next(main, LandLordActivity.class);
        // An empty reply is refused with a toast and does not appear among all replies.
        tap(post, R.id.lanlor_main_btn_send);
        assertEquals("内容 不能为空", ShadowToast.getTextOfLatestToast());
        tap(post, R.id.fdb_tv_remar_more);
        assertFalse(texts(next(post, MyReviewsActivity.class)).contains("仁城游客"));

        tap(main, R.id.iv_title_tianjia);
        WriteCardActivity write = next(main, WriteCardActivity.class);
        // An empty post is refused, the writing screen stays open, and after a reload child 1 is
        // still the earlier riding post.
        tap(write, R.id.zhaodizhu_tiezi_btn_send);
        assertEquals("发布内容不能为空，谢谢！", ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());
        reloadFind(main);
        assertShows(texts(findList(main).getChildAt(1)), "周末有人一起去生态园骑行吗？");
    }

    /**
     * A blank 40 by 30 bitmap compressed to PNG serves as the picked photo's content.
     */
    private static byte[] png() {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
