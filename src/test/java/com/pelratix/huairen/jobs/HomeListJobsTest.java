/*
 * Checks, at a screen height of 2400dp so more list rows are laid out, the lists behind the home
 * tab's entries and the main_tab_navie tab's categories. For each list it checks the header and
 * first-row texts, the order each sort tab gives, and the id each row passes to its detail screen.
 * Tests that depend on position call locateAt, which stores coordinates in system properties and
 * creates the location service the main screen started; forgetPosition clears them after each
 * test. Rows are tapped through row(), which returns the started intent so id() can read its id
 * extra.
 */
package com.pelratix.huairen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;

import com.pelratix.huairen.AppTestBase;
import com.pelratix.huairen.R;
import com.pelratix.huairen.ui.activity.FoodDetailsActivity;
import com.pelratix.huairen.ui.activity.HomeFoodListActivity;
import com.pelratix.huairen.ui.activity.HomeGotoActivity;
import com.pelratix.huairen.ui.activity.HomeHotelListyActivity;
import com.pelratix.huairen.ui.activity.HomePlayeListActivity;
import com.pelratix.huairen.ui.activity.HomeSceneAreaListActivity;
import com.pelratix.huairen.ui.activity.HomeShopActivity;
import com.pelratix.huairen.ui.activity.HomeStrategyActivity;
import com.pelratix.huairen.ui.activity.HotelDetailsActivity;
import com.pelratix.huairen.ui.activity.HuoDongCatagaryActivity;
import com.pelratix.huairen.ui.activity.MainFrameActivity;
import com.pelratix.huairen.ui.activity.OldHistoryActivity;
import com.pelratix.huairen.ui.activity.OnlinePlayCatagary;
import com.pelratix.huairen.ui.activity.SceneAreaDetailsActivity;
import com.pelratix.huairen.ui.activity.ShopingBusActivity;
import com.pelratix.huairen.ui.activity.ShoppingBusCatagoryActivity;
import com.pelratix.huairen.ui.activity.TravelCatagaryDetailsActivity;
import com.pelratix.huairen.ui.activity.TravelCatagaryListActivity;
import com.pelratix.huairen.ui.service.GuoServiceLocation;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The home tab's sub-screens and lists, and the shop tab's lists, up to the detail screen each row opens. */
@Config(qualifiers = "h2400dp")
public class HomeListJobsTest extends AppTestBase {

    @Test
    public void goToCityShowsColumnsAndTheirPages() {
        MainFrameActivity main = open(MainFrameActivity.class);
        tap(main, R.id.home_center_go);
        HomeGotoActivity go = next(main, HomeGotoActivity.class);
        assertTrue(texts(go).startsWith("走进怀仁县\n历史\n物产\n民俗"));
        WebView web = go.findViewById(R.id.go_webview);
        // String.valueOf turns a not-yet-set URL into "null", so the wait keeps failing quietly
        // until a URL is recorded instead of throwing.
        waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("/html/col1.html"));
        AbsListView columns = go.findViewById(R.id.go_list);
        // Position 1 is the second column, so the web view must move on to col2.
        columns.performItemClick(null, 1, 1);
        waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("/html/col2.html"));
    }

    @Test
    public void scenicAreasAllNearbyAndTickets() {
        MainFrameActivity main = open(MainFrameActivity.class);
        // The position is set before any list is opened, so the nearby ordering below is computed
        // from it.
        locateAt(main, "39.8210", "113.1160");
        tap(main, R.id.home_hot_btn_more);
        // started takes this intent off the queue, so next below reads the start made by the grid
        // entry.
        started(main, HomeSceneAreaListActivity.class);
        tap(main, R.id.home_center_scenery);
        HomeSceneAreaListActivity list = next(main, HomeSceneAreaListActivity.class);
        String shown = texts(list);
        // A row's texts come joined by newlines: name, score, price, then review count and
        // satisfaction.
        assertTrue(shown.contains("清凉山景区\n4.6分\n￥40.0\n2人点评   96%满意"));
        assertTrue(shown.contains("农耕文化园") && shown.endsWith("查看更多\n"));
        // The all and nearby tabs each reorder the same list, so the first row differs per tab.
        tap(list, R.id.home_category_all);
        assertTrue(texts(list(list)).startsWith("仁义古街\n4.2分\n￥0.0"));
        tap(list, R.id.home_category_neary);
        assertTrue(texts(list(list)).startsWith("金沙滩生态园"));
        // Position 1 is the first item after the header; under nearby it carries product_id 2.
        assertEquals(2, id(row(list, list(list), 1, SceneAreaDetailsActivity.class), "product_id"));

        tap(main, R.id.main_tab_navie);
        tap(main, R.id.tv_online_ticket);
        assertTrue(texts(list(main)).startsWith("清凉山景区"));
        assertEquals(1, id(row(main, list(main), 1, SceneAreaDetailsActivity.class), "product_id"));

        // a banner's month: October's list, not January's
        String october = texts(open(HomeSceneAreaListActivity.class, new Intent().putExtra("spot_bundle_name", "10月")));
        assertTrue(october, october.contains("清凉山景区") && !october.contains("金沙滩生态园"));
    }

    @Test
    public void hotelsByPriceAndNearby() {
        MainFrameActivity main = open(MainFrameActivity.class);
        locateAt(main, "39.8390", "113.0935");
        tap(main, R.id.home_center_hotel);
        HomeHotelListyActivity list = next(main, HomeHotelListyActivity.class);
        assertTrue(texts(list).startsWith("酒店住宿\n全部\n附近\n仁城大酒店\n4.5分\n￥168.0"));
        assertFalse(texts(list).contains("古街面食馆"));
        tap(list, R.id.home_category_all);
        assertTrue(texts(list(list)).startsWith("清凉山客栈\n4.3分\n￥98.0"));
        tap(list, R.id.home_category_neary);
        assertTrue(texts(list(list)).startsWith("清凉山客栈"));
        // Hotels pass their id under partyId rather than product_id.
        assertEquals(12, id(row(list, list(list), 1, HotelDetailsActivity.class), "partyId"));

        tap(main, R.id.main_tab_navie);
        tap(main, R.id.tv_online_hotel);
        assertTrue(texts(list(main)).startsWith("仁城大酒店"));
        // On the main screen's hotel list the same hotel, id 12, sits at position 2.
        assertEquals(12, id(row(main, list(main), 2, HotelDetailsActivity.class), "partyId"));
    }

    @Test
    public void foodByPriceNearbyAndSales() {
        MainFrameActivity main = open(MainFrameActivity.class);
        locateAt(main, "39.8215", "113.1148");
        tap(main, R.id.home_center_foot);
        HomeFoodListActivity list = next(main, HomeFoodListActivity.class);
        assertTrue(texts(list).startsWith("风味美食\n全部\n附近\n销量\n手擀面双人套餐\n5.0分\n￥38.0"));
        assertFalse(texts(list).contains("怀仁羊杂礼盒"));
        tap(list, R.id.home_category_all);
        assertTrue(texts(list(list)).startsWith("莜面栲栳栳\n4.5分\n￥18.0"));
        tap(list, R.id.home_category_neary);
        assertTrue(texts(list(list)).startsWith("农家四人餐"));
        tap(list, R.id.home_category_sales);
        assertTrue(texts(list(list)).startsWith("手擀面双人套餐"));
        // The food detail intent also carries the score as a string, matching the "5.0分" shown in
        // the row.
        Intent detail = row(list, list(list), 1, FoodDetailsActivity.class);
        assertEquals(121, id(detail, "product_id"));
        assertEquals("5.0", detail.getStringExtra("review_score"));

        tap(main, R.id.main_tab_navie);
        assertTrue(texts(list(main)).startsWith("手擀面双人套餐"));
        assertEquals(122, id(row(main, list(main), 2, FoodDetailsActivity.class), "product_id"));
    }

    @Test
    public void travelGoodsAndTheCartBehindLogIn() {
        MainFrameActivity main = open(MainFrameActivity.class);
        tap(main, R.id.home_center_shop);
        HomeShopActivity list = next(main, HomeShopActivity.class);
        assertTrue(texts(list).startsWith("旅行购物\n全部\n销量\n怀仁羊杂礼盒\n5.0分\n￥68.0"));
        assertTrue(texts(list).contains("陶瓷纪念杯") && !texts(list).contains("手擀面"));
        tap(list, R.id.home_category_all);
        assertTrue(texts(list(list)).startsWith("陶瓷纪念杯\n4.3分\n￥35.0"));
        tap(list, R.id.home_category_sales);
        assertTrue(texts(list(list)).startsWith("怀仁羊杂礼盒"));
        assertEquals(151, id(row(list, list(list), 1, ShopingBusActivity.class), "product_id"));

        // The cart icon is tapped before and after logInFrom; only the second tap must open the
        // cart.
        tap(list, R.id.title_right_iv_shop);
        logInFrom(list);
        tap(list, R.id.title_right_iv_shop);
        assertNotNull(next(list, ShoppingBusCatagoryActivity.class));

        tap(main, R.id.main_tab_navie);
        tap(main, R.id.tv_online_local);
        assertTrue(texts(list(main)).startsWith("怀仁羊杂礼盒"));
        assertEquals(153, id(row(main, list(main), 3, ShopingBusActivity.class), "product_id"));
    }

    @Test
    public void leisureVenues() {
        MainFrameActivity main = open(MainFrameActivity.class);
        tap(main, R.id.main_tab_navie);
        tap(main, R.id.tv_online_play);
        // The whole list text is compared, so exactly these two venues and no footer may be shown.
        assertEquals("仁城温泉会馆\n4.5分\n￥88.0\n1人点评   93%满意\n草场骑马场\n4.2分\n￥60.0\n0人点评   90%满意\n",
                texts(list(main)));
        assertEquals(32, id(row(main, list(main), 2, OnlinePlayCatagary.class), "product_id"));
    }

    @Test
    public void travelGuideAndGoldTravelAgencies() {
        MainFrameActivity main = open(MainFrameActivity.class);
        tap(main, R.id.home_center_strategy);
        HomeStrategyActivity guide = next(main, HomeStrategyActivity.class);
        assertTrue(texts(guide).contains("金牌旅行社\n更多\n仁城国际旅行社\n朔风旅行社\n精彩推荐"));
        AbsListView agencies = guide.findViewById(R.id.strate_center_gridview);
        // The grid has no header, so position 0 is the first agency, id 41; in the full list
        // below, position 2 is id 42.
        agencies.performItemClick(null, 0, 0);
        assertEquals(41, id(started(guide, TravelCatagaryDetailsActivity.class), "product_id"));

        tap(guide, R.id.strate_center_more);
        TravelCatagaryListActivity list = next(guide, TravelCatagaryListActivity.class);
        assertEquals("金牌旅行社\n仁城国际旅行社\n4.7分\n0人点评98%满意\n朔风旅行社\n4.4分\n0人点评94%满意\n", texts(list));
        assertEquals(42, id(row(list, list.findViewById(R.id.travel_agecy_xlist), 2,
                TravelCatagaryDetailsActivity.class), "product_id"));
    }

    @Test
    public void cityArticlesAndTodaysNews() {
        MainFrameActivity main = open(MainFrameActivity.class);
        tap(main, R.id.home_center_play);
        HomePlayeListActivity play = next(main, HomePlayeListActivity.class);
        assertTrue(texts(play).startsWith("玩在怀仁县\n玩在怀仁：清凉山一日\n从山门到观景台的路线与用时。"));
        // The second article row passes a page URL ending in play2.html in its htmlUrl extra.
        assertTrue(row(play, play.findViewById(R.id.home_play_xlist), 2, HuoDongCatagaryActivity.class)
                .getStringExtra("htmlUrl").endsWith("/html/play2.html"));

        tap(main, R.id.home_old_tv);
        OldHistoryActivity news = next(main, OldHistoryActivity.class);
        assertTrue(texts(news).startsWith("今日怀仁县\n县文旅\n近日大批候鸟在生态园湿地停留。\n县文旅\n仁义古街"));
        Intent page = row(news, news.findViewById(R.id.old_hisory_xlist), 1, HuoDongCatagaryActivity.class);
        assertTrue(page.getStringExtra("htmlUrl").endsWith("/html/news1.html"));
        assertTrue(page.getStringExtra("photoUrl").endsWith("/img/news1.png"));
    }

    /** Loading more after the last full page finds nothing: the scenic list says so and ends its footer. */
    @Test
    public void loadingMorePastTheLastScenicAreaShowsNoContent() {
        MainFrameActivity main = open(MainFrameActivity.class);
        tap(main, R.id.home_center_scenery);
        HomeSceneAreaListActivity list = next(main, HomeSceneAreaListActivity.class);
        // The footer is the last laid-out child; tapping it asks for the next page.
        ViewGroup footer = (ViewGroup) list(list).getChildAt(list(list).getChildCount() - 1);
        assertEquals("查看更多\n", texts(footer));
        tap(footer);
        // The empty page shows this toast and blanks the footer, while the rows already shown
        // stay.
        assertEquals("暂无内容", ShadowToast.getTextOfLatestToast());
        assertEquals("", texts(footer));
        assertTrue(texts(list).contains("清凉山景区") && texts(list).contains("农耕文化园"));
    }

    @After
    public void forgetPosition() {
        // The properties are process-wide, so they are cleared even for tests that never set them.
        System.clearProperty("amap.location.lat");
        System.clearProperty("amap.location.lng");
    }

    /** The system runs the location service that the main screen starts, with the stand-in's position. */
    private void locateAt(MainFrameActivity main, String lat, String lng) {
        System.setProperty("amap.location.lat", lat);
        System.setProperty("amap.location.lng", lng);
        // Fails if the main screen's next started service is not the location service.
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(GuoServiceLocation.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(GuoServiceLocation.class, service).create();
        settle();
    }

    /** The list shown on the screen (on the main screen, the shown tab's list). */
    private static AbsListView list(Activity a) {
        return (AbsListView) shown(a.getWindow().getDecorView(), R.id.home_cate_xlist);
    }

    /** Taps row {@code position} (1 = first, after the list's header) and returns the screen it starts. */
    private Intent row(Activity a, AbsListView list, int position, Class<? extends Activity> cls) {
        // The child index is the position minus the first visible position, e.g. position 3 with
        // the list at its top is child 3; the row id passed equals the position.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        return started(a, cls);
    }

    private Intent started(Activity a, Class<? extends Activity> cls) {
        // Fails if no start was recorded or it targets another screen class.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static long id(Intent intent, String key) {
        // Ids arrive as strings and may carry a decimal part; parsing as double then casting
        // truncates, so "2.0" gives 2.
        return (long) Double.parseDouble(intent.getStringExtra(key));
    }
}
