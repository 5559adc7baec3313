/*
 * Drives the app from the main screen into each kind of detail screen and checks what it shows and
 * where its entries lead. The detail screens covered are scenic area, hotel, leisure venue, travel
 * agency, restaurant, food deal, goods, guide-map spot and article. For each screen it checks the
 * texts shown, that the call entry opens the dialler with the listed number, and that the review
 * and map entries start the expected screens. For bookable items it taps the booking control once
 * without a user, runs logInFrom, taps again and reads the order screen that opens. Each test
 * begins with main(), which also creates the location service the main screen started, so the
 * position standInTown puts in system properties applies throughout.
 */
package com.pelratix.huairen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.pelratix.huairen.AppTestBase;
import com.pelratix.huairen.R;
import com.pelratix.huairen.ui.activity.ComCommitOdersActivity;
import com.pelratix.huairen.ui.activity.CateringDetailsAcitivity;
import com.pelratix.huairen.ui.activity.FoodDetailsActivity;
import com.pelratix.huairen.ui.activity.HomeFoodListActivity;
import com.pelratix.huairen.ui.activity.HomeHotelListyActivity;
import com.pelratix.huairen.ui.activity.HomePlayeListActivity;
import com.pelratix.huairen.ui.activity.HomeSceneAreaListActivity;
import com.pelratix.huairen.ui.activity.HomeShopActivity;
import com.pelratix.huairen.ui.activity.HomeStrategyActivity;
import com.pelratix.huairen.ui.activity.HotelDetailsActivity;
import com.pelratix.huairen.ui.activity.HuoDongCatagaryActivity;
import com.pelratix.huairen.ui.activity.MainFrameActivity;
import com.pelratix.huairen.ui.activity.MyReviewsActivity;
import com.pelratix.huairen.ui.activity.NoLoginActivity;
import com.pelratix.huairen.ui.activity.OnlinePlayCatagary;
import com.pelratix.huairen.ui.activity.SceneAreaDetailsActivity;
import com.pelratix.huairen.ui.activity.SceneSpotDetailsActivity;
import com.pelratix.huairen.ui.activity.ShopingBusActivity;
import com.pelratix.huairen.ui.activity.ShoppingBusCatagoryActivity;
import com.pelratix.huairen.ui.activity.TravelCatagaryDetailsActivity;
import com.pelratix.huairen.ui.activity.TravelCatagaryListActivity;
import com.pelratix.huairen.ui.map.ComVisitActivity;
import com.pelratix.huairen.ui.map.GuideVisitActivity;
import com.pelratix.huairen.ui.service.GuoServiceLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The detail screens, reached from the main screen through the lists and the guide map. */
public class DetailJobsTest extends AppTestBase {

    /**
     * System properties are shared by the whole JVM, so the position is set before every test and
     * removed again in leaveTown.
     */
    @Before
    public void standInTown() {
        System.setProperty("amap.location.lat", "39.8298");
        System.setProperty("amap.location.lng", "113.1001");
    }

    /**
     * Clears both keys so no later test in the same JVM inherits this position.
     */
    @After
    public void leaveTown() {
        System.clearProperty("amap.location.lat");
        System.clearProperty("amap.location.lng");
    }

    /** The main screen, with the location service it starts running as the system would. */
    private MainFrameActivity main() {
        // getNextStartedService only returns an intent after the main screen has started the
        // service, so open must come first.
        MainFrameActivity main = open(MainFrameActivity.class);
        // Robolectric records a started service without running it; building it from the recorded
        // intent and calling create runs its startup as the system would.
        Robolectric.buildService(GuoServiceLocation.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        settle();
        return main;
    }

    /** Taps row {@code position} (1 = first item) of the shown list with that id. */
    private void item(Activity a, int listId, int position) {
        ((ListView) shown(a.getWindow().getDecorView(), listId)).performItemClick(null, position, 0);
        // settle comes after the click so the screen or data the click starts is in place before
        // the caller calls next or texts.
        settle();
    }

    /**
     * getChildAt counts the list's laid-out child views, so index matches an item position only
     * while the list sits at its top; index 1 is the child after the first.
     */
    private static View row(Activity a, int listId, int index, int viewId) {
        return ((ListView) a.findViewById(listId)).getChildAt(index).findViewById(viewId);
    }

    /** Taps the call entry, then the first number of the phone dialog: the dialler opens with it. */
    private void assertDials(Activity a, int callId, String phone) {
        tap(a, callId);
        // The tap has just shown the phone dialog, so the latest dialog is it; clicking position 0
        // picks its first number.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.dialog_phone_listview)).performItemClick(null, 0, 0);
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialler's data must be exactly "tel:" plus the given string, e.g. "tel:0349-6000001"
        // for the scenic area.
        assertEquals("tel:" + phone, dial.getDataString());
    }

    private static View popup() {
        // Each call reads whichever popup was shown most recently, so calls made after logInFrom
        // see the popup current at that time.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Opens the scenic list from the home grid and taps its first item; used directly and as the
     * way into the guide map.
     */
    private SceneAreaDetailsActivity scenicArea(MainFrameActivity main) {
        tap(main, R.id.home_center_scenery);
        HomeSceneAreaListActivity list = next(main, HomeSceneAreaListActivity.class);
        item(list, R.id.home_cate_xlist, 1);
        return next(list, SceneAreaDetailsActivity.class);
    }

    /** The guide map of the scenic area, on the tab given, with the marker of that name tapped. */
    private GuideVisitActivity guideMarker(SceneAreaDetailsActivity scenic, int tab, String name) {
        tap(scenic, R.id.map_xiangqing);
        GuideVisitActivity guide = next(scenic, GuideVisitActivity.class);
        // The tab chosen decides which markers are on the map, so the name must be one shown under
        // that tab.
        tap(guide, tab);
        AMap map = ((MapView) guide.findViewById(R.id.guid_map)).getMap();
        // Every on-screen marker with that title is clicked; if none matches, no marker is clicked
        // and nothing fails here.
        for (Marker m : map.getMapScreenMarkers()) {
            if (m.getTitle().equals(name)) {
                map.clickMarker(m);
            }
        }
        settle();
        return guide;
    }

    @Test
    public void scenicAreaShowsTicketsReviewsCallAndMapAndBooksAfterLogIn() {
        SceneAreaDetailsActivity scenic = scenicArea(main());
        String shown = texts(scenic);
        // Each expected string is also the assertion message, so a failure names the missing text.
        for (String s : new String[]{"清凉山景区", "0349-6000001", "清凉山成人票", "清凉山学生票", "￥20.0",
                "点评  ( 2 )", "台阶多，记得穿运动鞋。"}) {
            assertTrue(s, shown.contains(s));
        }
        assertDials(scenic, R.id.scene_lin_phone, "0349-6000001");
        // next takes the reviews start before the map entry is tapped, so each check reads its own
        // started screen.
        tap(scenic, R.id.fdb_tv_remar_more);
        next(scenic, MyReviewsActivity.class);
        tap(scenic, R.id.map_xiangqing);
        next(scenic, GuideVisitActivity.class);

        // Child 1 of the ticket list is the ticket the order later names; its details entry opens
        // a popup with the ticket rules and a buy button.
        tap(row(scenic, R.id.category_bellow_tick_listview, 1, R.id.tick_item_liner_details));
        assertTrue(texts(popup()).contains("● 凭学生证与券码入园"));
        // First buy tap is made with no user; after logInFrom the same button must open the order
        // screen with this ticket's name and price.
        tap(popup().findViewById(R.id.pop_item_buy));
        logInFrom(scenic);
        tap(popup().findViewById(R.id.pop_item_buy));
        String order = texts(next(scenic, ComCommitOdersActivity.class));
        assertTrue(order, order.contains("清凉山学生票") && order.contains("￥20.0"));
    }

    @Test
    public void hotelShowsRoomsReviewsCallAndMapAndBooksAfterLogIn() {
        MainFrameActivity main = main();
        tap(main, R.id.home_center_hotel);
        HomeHotelListyActivity list = next(main, HomeHotelListyActivity.class);
        item(list, R.id.home_cate_xlist, 1);
        HotelDetailsActivity hotel = next(list, HotelDetailsActivity.class);
        String shown = texts(hotel);
        for (String s : new String[]{"仁城大酒店", "怀仁县仁义大街8号", "无线网", "预定  (2 )", "标准间", "大床房", "￥188.0",
                "位置方便，早餐不错。"}) {
            assertTrue(s, shown.contains(s));
        }
        // The call entry is read from the screen's own view id; the venue and restaurant screens
        // use the same hotel_lin_phone id.
        assertDials(hotel, R.id.hotel_lin_phone, "0349-6100011");
        tap(hotel, R.id.fdb_tv_remar_more);
        next(hotel, MyReviewsActivity.class);
        tap(hotel, R.id.hotel_lin_navi);
        assertTrue(texts(next(hotel, ComVisitActivity.class)).contains("仁城大酒店"));

        // The booking button of child 1 of the room list; the order checks that room type and its
        // price.
        tap(row(hotel, R.id.lv_hotel_advance, 1, R.id.bt_room_advance));
        logInFrom(hotel);
        tap(row(hotel, R.id.lv_hotel_advance, 1, R.id.bt_room_advance));
        String order = texts(next(hotel, ComCommitOdersActivity.class));
        assertTrue(order, order.contains("大床房") && order.contains("￥188.0"));
    }

    @Test
    public void venueAndTravelAgencyShowTheirPackagesCallAndMap() {
        MainFrameActivity main = main();
        // The venue list is reached through the main screen's main_tab_navie tab, so item is
        // called on main, where shown picks the list of the visible tab.
        tap(main, R.id.main_tab_navie);
        tap(main, R.id.tv_online_play);
        item(main, R.id.home_cate_xlist, 1);
        OnlinePlayCatagary venue = next(main, OnlinePlayCatagary.class);
        String shown = texts(venue);
        for (String s : new String[]{"仁城温泉会馆", "温泉单人票", "￥88.0", "水温合适，人稍多。"}) {
            assertTrue(s, shown.contains(s));
        }
        assertDials(venue, R.id.hotel_lin_phone, "0349-6100031");
        tap(venue, R.id.hotel_lin_navi);
        assertTrue(texts(next(venue, ComVisitActivity.class)).contains("仁城温泉会馆"));

        // Switching back to the home tab makes home_center_strategy reachable again.
        tap(main, R.id.main_tab_home);
        tap(main, R.id.home_center_strategy);
        HomeStrategyActivity strategy = next(main, HomeStrategyActivity.class);
        tap(strategy, R.id.strate_center_more);
        TravelCatagaryListActivity agencies = next(strategy, TravelCatagaryListActivity.class);
        item(agencies, R.id.travel_agecy_xlist, 1);
        TravelCatagaryDetailsActivity agency = next(agencies, TravelCatagaryDetailsActivity.class);
        assertTrue(texts(agency).contains("怀仁县仁义大街30号"));
        assertDials(agency, R.id.travel_lin_phone, "0349-6100041");
        tap(agency, R.id.fdb_tv_remar_more);
        next(agency, MyReviewsActivity.class);
        tap(agency, R.id.travel_center_navi);
        assertTrue(texts(next(agency, ComVisitActivity.class)).contains("仁城国际旅行社"));
    }

    @Test
    public void restaurantFromTheGuideMapShowsMealsReviewsCallAndMap() {
        // The restaurant is picked from the guide map's second tab by marker title, then opened
        // through the details entry.
        GuideVisitActivity guide = guideMarker(scenicArea(main()), R.id.guid_tv_two, "古街面食馆");
        tap(guide, R.id.guide_lin_details);
        CateringDetailsAcitivity restaurant = next(guide, CateringDetailsAcitivity.class);
        String shown = texts(restaurant);
        for (String s : new String[]{"古街面食馆", "仁义古街23号", "预定  (2 )", "手擀面双人套餐", "莜面栲栳栳", "面很筋道，分量足。"}) {
            assertTrue(s, shown.contains(s));
        }
        assertDials(restaurant, R.id.hotel_lin_phone, "0349-6100021");
        tap(restaurant, R.id.hotel_lin_navi);
        assertTrue(texts(next(restaurant, ComVisitActivity.class)).contains("古街面食馆"));
    }

    @Test
    public void foodShowsRulesReviewsCallAndMapAndBooksAfterLogIn() {
        MainFrameActivity main = main();
        tap(main, R.id.home_center_foot);
        HomeFoodListActivity list = next(main, HomeFoodListActivity.class);
        item(list, R.id.home_cate_xlist, 1);
        FoodDetailsActivity food = next(list, FoodDetailsActivity.class);
        String shown = texts(food);
        for (String s : new String[]{"手擀面双人套餐", "￥38.0", "仁义古街23号", "● 到店出示券码", "点评  (1)", "面很筋道，分量足。"}) {
            assertTrue(s, shown.contains(s));
        }
        assertDials(food, R.id.food_lin_phone, "0349-6100021");
        tap(food, R.id.fdb_tv_remar_more);
        next(food, MyReviewsActivity.class);
        tap(food, R.id.food_lin_navi);
        assertTrue(texts(next(food, ComVisitActivity.class)).contains("手擀面双人套餐"));

        // Same pattern as the tickets: tap, log in, tap again; the second tap must start the order
        // screen.
        tap(food, R.id.bt_advance_food);
        logInFrom(food);
        tap(food, R.id.bt_advance_food);
        ComCommitOdersActivity order = next(food, ComCommitOdersActivity.class);
        assertTrue(texts(order).contains("手擀面双人套餐") && texts(order).contains("￥38.0"));
        // A food order hides the hotel_tv_jianjie view that other orders can show.
        assertEquals(View.GONE, order.findViewById(R.id.hotel_tv_jianjie).getVisibility());
    }

    @Test
    public void goodsGoInTheCartInTheChosenQuantityAfterLogIn() {
        MainFrameActivity main = main();
        tap(main, R.id.home_center_shop);
        HomeShopActivity list = next(main, HomeShopActivity.class);
        item(list, R.id.home_cate_xlist, 1);
        ShopingBusActivity goods = next(list, ShopingBusActivity.class);
        String shown = texts(goods);
        for (String s : new String[]{"怀仁羊杂礼盒", "￥68.0", "● 冷藏保存", "家乡的味道，发货很快。"}) {
            assertTrue(s, shown.contains(s));
        }
        // One increase from the starting quantity of 1 makes 2, which is why the cart must show
        // "x2".
        tap(goods, R.id.tv_oders_zengjia);
        tap(goods, R.id.tv_join_shoppingbus);
        logInFrom(goods);
        tap(goods, R.id.tv_join_shoppingbus);
        // This toast is the one shown after the second join tap, with a user logged in.
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        tap(goods, R.id.iv_honddian_shopping);
        String cart = texts(next(goods, ShoppingBusCatagoryActivity.class));
        assertTrue(cart, cart.contains("怀仁羊杂礼盒") && cart.contains("x2"));
    }

    @Test
    public void quantityNeverGoesBelowOneAndTheCartWaitsForLogIn() {
        MainFrameActivity main = main();
        tap(main, R.id.home_center_shop);
        HomeShopActivity list = next(main, HomeShopActivity.class);
        item(list, R.id.home_cate_xlist, 1);
        ShopingBusActivity goods = next(list, ShopingBusActivity.class);
        // At quantity 1 the decrease shows a toast and leaves the count at "1".
        tap(goods, R.id.tv_oders_jianshao);
        assertEquals("商品数量不能小于1", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) goods.findViewById(R.id.room_shuliang)).getText().toString());
        // With no user logged in, the cart icon opens NoLoginActivity instead of the cart.
        tap(goods, R.id.iv_honddian_shopping);
        next(goods, NoLoginActivity.class);
    }

    @Test
    public void spotFromTheGuideMapIsSpokenOrPlayed() {
        SceneAreaDetailsActivity scenic = scenicArea(main());
        GuideVisitActivity guide = guideMarker(scenic, R.id.guid_tv_one, "观景台");
        tap(guide, R.id.guide_lin_details);
        SceneSpotDetailsActivity spot = next(guide, SceneSpotDetailsActivity.class);
        assertTrue(texts(spot).contains("观景台"));
        View play = spot.findViewById(R.id.spot_detail_player);
        assertEquals(View.VISIBLE, play.getVisibility());
        // Right after the click the player text view is shown; after settle the play control is
        // still visible.
        play.performClick();
        assertEquals(View.VISIBLE, spot.findViewById(R.id.spot_detail_playertext).getVisibility());
        settle();
        assertEquals(View.VISIBLE, play.getVisibility());

        // A second spot on the same tab; for it, the player tap shows the frame background view
        // instead.
        guide = guideMarker(scenic, R.id.guid_tv_one, "山门");
        tap(guide, R.id.guide_lin_details);
        spot = next(guide, SceneSpotDetailsActivity.class);
        tap(spot, R.id.spot_detail_player);
        assertEquals(View.VISIBLE, spot.findViewById(R.id.spot_detail_frame_bg).getVisibility());
    }

    @Test
    public void articleOpensAsAWebPage() {
        MainFrameActivity main = main();
        tap(main, R.id.home_center_play);
        HomePlayeListActivity list = next(main, HomePlayeListActivity.class);
        item(list, R.id.home_play_xlist, 1);
        HuoDongCatagaryActivity page = next(list, HuoDongCatagaryActivity.class);
        WebView web = page.findViewById(R.id.paly_wv_kongtong);
        // The page URL is set asynchronously, so waitFor polls until the shadow has recorded a
        // load before its ending and the hidden error view are checked.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/html/play1.html"));
        assertEquals(View.GONE, page.findViewById(R.id.com_net_error_main).getVisibility());
    }
}
