/*
 * Drives the app's activities and fragments under Robolectric against the server object from
 * AppTestBase. Before each test the static hosts in HttpMain are pointed at that server. Each test
 * opens a screen by its intent, or hosts a tab fragment in MainFrameActivity, then reads the
 * screen's text, taps views and follows the activity that a tap starts. It checks what the screen
 * shows and, where a tap sends data, the matching server table. Tests that need a session call
 * login() before they open anything.
 */
package com.pelratix.huairen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelratix.huairen.AppTestBase;
import com.pelratix.huairen.R;
import com.pelratix.huairen.http.HttpMain;
import com.pelratix.huairen.ui.activity.*;
import com.pelratix.huairen.ui.fragment.*;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Version B's screens, each opened by its intent, against the server replacement. */
public class VersionBScreensTest extends AppTestBase {

    @Before
    public void pointHttpMain() {
        // HOST_1 and HOST_2 are static, so they must be set before any screen is opened; otherwise
        // that screen's requests would not reach this server.
        HttpMain.HOST_1 = server.host1();
        HttpMain.HOST_2 = server.host2();
    }

    /**
     * Uses the account 13800000001 with password 123456, which the server knows from the start;
     * ServerRulesTest logs in with the same pair.
     */
    private void login() {
        logInAt(open(NoLoginActivity.class), "13800000001", "123456");
    }

    /**
     * Extras are read as name/value pairs, two at a time, so an odd count throws on the last name;
     * ("product_id", "151.0") puts one String extra, which is why the ids below are passed in that
     * form.
     */
    private static Intent intent(Class<?> screen, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return i;
    }

    private <T extends Activity> T open(Class<T> screen, String... extras) {
        return open(screen, intent(screen, extras));
    }

    /** Shows one of B's fragments where the app's main frame keeps its tabs. */
    private MainFrameActivity host(Fragment f) {
        // Each call opens a new MainFrameActivity, so in mainTabsShowWhatTheServerHolds every tab
        // gets its own frame instead of sharing one.
        MainFrameActivity main = open(MainFrameActivity.class);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, f).commit();
        // The commit is asynchronous; executing it here makes the fragment's view exist at once,
        // which callers need when they read f.getView() right after host() returns.
        main.getSupportFragmentManager().executePendingTransactions();
        settle();
        return main;
    }

    /**
     * Builds the row view from the adapter with a null convertView instead of taking a laid-out
     * child, so the click does not depend on which rows are on screen.
     */
    private void item(View root, int listId, int position) {
        AdapterView<?> list = (AdapterView<?>) shown(root, listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        settle();
    }

    /**
     * Checks only that each string is contained, not where or in what order; on failure the
     * message shows the missing string and the whole text searched.
     */
    private static void has(String shown, String... expected) {
        for (String e : expected) {
            assertTrue("expected \"" + e + "\" in:\n" + shown, shown.contains(e));
        }
    }

    @Test
    public void mainTabsShowWhatTheServerHolds() {
        // The strings are records the server holds for each tab, so each assertion shows that tab
        // loaded its data from the server.
        has(texts(host(new MainHomeFragment())), "清凉山的清晨", "仁城大酒店", "古街庙会");
        has(texts(host(new MainOnlineShopFragment())), "在线购", "手擀面双人套餐", "莜面栲栳栳");
        has(texts(host(new MainOwnerFragment())), "我的订单", "购物车", "设置");
        has(texts(host(new MainNewsFragment())), "周末古街庙会，民俗表演与小吃。");
    }

    @Test
    public void activityOpensItsPage() {
        MainNewsFragment news = new MainNewsFragment();
        MainFrameActivity main = host(news);
        item(news.getView(), R.id.home_huodong_xlist, 1);
        ActivityDetailsActivity page = next(main, ActivityDetailsActivity.class);
        WebView web = page.findViewById(R.id.paly_wv_kongtong);
        // The WebView loads after the activity opens, so the test waits until some URL is
        // recorded; the expected URL carries the server's port, which shows the page path was
        // built on the host set in pointHttpMain.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("http://127.0.0.1:" + server.port() + "/html/act1.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void landlordPostTakesAReply() {
        login();
        MainNewsFragment news = new MainNewsFragment();
        MainFrameActivity main = host(news);
        // This button switches the same list to the landlord posts, so the click on item 1 that
        // follows opens a LandLordDetailsActivity rather than an activity page.
        tap(news.getView().findViewById(R.id.bt_find_dizhu));
        item(news.getView(), R.id.home_huodong_xlist, 1);
        LandLordDetailsActivity post = next(main, LandLordDetailsActivity.class);
        has(texts(post), "周末有人一起去生态园骑行吗？", "回贴(0)");
        ((EditText) post.findViewById(R.id.lanlor_main_edt_content)).setText("算我一个");
        tap(post, R.id.lanlor_main_btn_send);
        // The server side is checked before the screen: the reply must be stored under contentId
        // 3, the post at list position 1, before the screen shows it and raises the count from 0
        // to 1.
        has(server.table("socialComments"), "\"contentId\":3", "算我一个");
        has(texts(post), "算我一个", "回贴(1)");
    }

    @Test
    public void postPicturesOpenLarge() {
        MainNewsFragment news = new MainNewsFragment();
        MainFrameActivity main = host(news);
        tap(news.getView().findViewById(R.id.bt_find_dizhu));
        item(news.getView(), R.id.home_huodong_xlist, 3);
        LandLordDetailsActivity post = next(main, LandLordDetailsActivity.class);
        has(texts(post), "清凉山观景台的日出，值得早起。", "拍得真好！");
        // The click on the post's second picture (index 1) must open the pager on that same page;
        // the post has two pictures, hence a count of 2.
        item(post.getWindow().getDecorView(), R.id.landlor_top_gridview, 1);
        ImagePagerActivity pictures = next(post, ImagePagerActivity.class);
        // The pager has no id to find it by, so it is taken as the first child of the content
        // frame.
        ViewPager pager = (ViewPager) ((ViewGroup) pictures.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void cityPickerReturnsTheCityAndRemembersIt() {
        CityListActivity1 cities = open(CityListActivity1.class);
        has(texts(cities), "选择城市", "怀仁县", "云中镇");
        item(cities.getWindow().getDecorView(), R.id.city_list_lv, 1);
        // Picking row 1 ends the screen with RESULT_OK and a HotCityModen under "hotCityBean"; a
        // second CityListActivity1 opened afterwards shows "最近访问", which shows the pick was stored
        // between the two openings.
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        assertEquals("怀仁县", ((com.pelratix.huairen.moden.HotCityModen) shadowOf(cities).getResultIntent()
                .getSerializableExtra("hotCityBean")).getName());
        has(texts(open(CityListActivity1.class)), "最近访问");
    }

    @Test
    public void gotoAreaShowsTheColumns() {
        has(texts(open(HomeGotoAreaActivity.class, "com_title_name", "怀仁")), "历史", "物产", "民俗");
    }

    @Test
    public void shopListSortsTheGoods() {
        HomeShopListActivity list = open(HomeShopListActivity.class);
        has(texts(list), "旅行购物", "怀仁羊杂礼盒", "小米杂粮组合", "陶瓷纪念杯");
        tap(list, R.id.activity_home_txt_price);
        has(texts(list), "陶瓷纪念杯");
    }

    @Test
    public void goodsGoToTheCartAndToAnOrder() {
        login();
        // The server stores the id as the number 151, so the "151.0" form from the extra is
        // accepted.
        SpecialtyDetailsActivity goods = open(SpecialtyDetailsActivity.class, "product_id", "151.0");
        has(texts(goods), "怀仁羊杂礼盒", "商品介绍");
        tap(goods, R.id.tv_join_shoppingbus);
        has(server.table("carts"), "\"productId\":151");
        ShopBusActivity cart = open(ShopBusActivity.class);
        has(texts(cart), "怀仁羊杂礼盒");
        // Selecting all is what hands the cart item to the settlement screen; "王晓" there is the
        // default receiver the server returns, as ServerRulesTest also checks.
        tap(cart, R.id.cb_select_all);
        tap(cart, R.id.bt_go_jiesuan);
        GotoSettlementActivity settle = next(cart, GotoSettlementActivity.class);
        has(texts(settle), "王晓", "怀仁羊杂礼盒");
        tap(settle, R.id.ll_submit_oders);
        next(settle, PayActivity.class);
        has(server.table("orders"), "\"productId\":151", "\"ordertype\":\"receiver\"");
    }

    @Test
    public void restaurantBooksAProduct() {
        login();
        // The intent names the shop as 12, but the order is stored with productId 113, the room
        // booked through bt_room_advance.
        GuideRestaurantDetailsAcitivity shop = open(GuideRestaurantDetailsAcitivity.class, "product_id", "12.0");
        has(texts(shop), "清凉山客栈", "农家小院房");
        tap(shop.findViewById(R.id.bt_room_advance));
        MerchantSubmitOdersActivity submit = next(shop, MerchantSubmitOdersActivity.class);
        has(texts(submit), "提交订单", "农家小院房");
        tap(submit, R.id.tv_oders_zengjia);
        has(texts(submit), "￥196.00");
        tap(submit, R.id.ll_submit_oders);
        assertEquals(PayActivity.class.getName(), shadowOf(submit).getNextStartedActivity().getComponent().getClassName());
        has(server.table("orders"), "\"productId\":113");
    }

    @Test
    public void playDetailsShowTheVenue() {
        PlayDetailsActivity play = open(PlayDetailsActivity.class, "product_id", "31.0");
        has(texts(play), "仁城温泉会馆", "温泉单人票");
        tap(play.findViewById(R.id.hotel_advance_left));
        // The booking button on this screen opens a dialog that lists the ticket, not a new
        // activity.
        has(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "温泉单人票");
    }

    @Test
    public void travelAgenciesAndTheirDetails() {
        TravelListActivity list = open(TravelListActivity.class);
        has(texts(list), "仁城国际旅行社", "朔风旅行社");
        item(list.getWindow().getDecorView(), R.id.travel_agecy_xlist, 1);
        has(texts(next(list, TravelDetailsActivity.class)), "仁城国际旅行社", "旅行社简介");
    }

    @Test
    public void orderTabsShowTheOrdersOfTheirState() {
        login();
        OwnerOrderManagerActivity orders = open(OwnerOrderManagerActivity.class);
        has(texts(orders), "古街面食馆", "仁城温泉会馆");
        tap(orders, R.id.my_orders_noshouhuo);
        has(texts(orders), "怀仁特产店");
        // 确认收货 asks to confirm the receipt; it does not open the payment screen
        tap(shown(orders.getWindow().getDecorView(), R.id.shoping_tv_pay));
        // Existing comment aside, the same shoping_tv_pay view opens GoToEvaluateActivity on the
        // finished-orders tab (see reviewIsSentForADoneOrder), so its action depends on the
        // selected tab.
        assertNull(shadowOf(orders).getNextStartedActivity());
        has(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "确定要收货吗？");
        tap(orders, R.id.my_orders_noconsume);
        has(texts(orders), "清凉山成人票");
        tap(orders, R.id.my_orders_refulse);
        has(texts(orders), "温泉单人票");
        tap(orders, R.id.my_orders_nosay);
        has(texts(orders), "手擀面双人套餐");
        // once the session is gone the orders close behind the log-in screen
        orders.getSharedPreferences("file_user_info", 0).edit().putString("user_info_token", "").commit();
        // With an empty token the screen is already finishing right after opening, and no orders
        // need to be loaded first.
        assertTrue(open(OwnerOrderManagerActivity.class).isFinishing());
    }

    @Test
    public void orderDetailsShowTheOrder() {
        login();
        has(texts(open(OrdersDetailsActivity.class, "orderId", "1.0")), "清凉山成人票", "订单总价：", "￥80.0");
    }

    @Test
    public void reviewIsSentForADoneOrder() {
        login();
        OwnerOrderManagerActivity orders = open(OwnerOrderManagerActivity.class);
        tap(orders, R.id.my_orders_nosay);
        tap(shown(orders.getWindow().getDecorView(), R.id.shoping_tv_pay));
        GoToEvaluateActivity review = next(orders, GoToEvaluateActivity.class);
        has(texts(review), "手擀面双人套餐");
        ((EditText) review.findViewById(R.id.pinlun_tv_count)).setText("面很筋道");
        ((CheckBox) review.findViewById(R.id.cb_pingjia)).setChecked(true);
        tap(review, R.id.pingjia_bt_tijiao);
        has(server.table("reviews"), "面很筋道", "匿名用户");
        assertTrue(review.isFinishing());
    }

    @Test
    public void settingsLogOut() {
        login();
        OwnerSettingActivity settings = open(OwnerSettingActivity.class);
        has(texts(settings), "退出登录");
        tap(settings, R.id.btn_login_out);
        // Logging out leaves HttpMain's token as an empty string, not null.
        assertEquals("", HttpMain.getToken());
    }

    @Test
    public void userInfoIsSaved() {
        login();
        OwnerUserActivity user = open(OwnerUserActivity.class);
        has(texts(user), "仁城游客", "13800000001", "guest@example.com");
        ((EditText) user.findViewById(R.id.person_edi_nickname)).setText("山行客");
        tap(user, R.id.person_btn_save);
        has(server.table("users"), "\"nickname\":\"山行客\"");
    }

    @Test
    public void payResultShowsTheOutcome() {
        // pay_state "-1" shows pay_success and "-2" shows pay_faile; go_to_home on the failure
        // screen leads back to MainFrameActivity.
        PaySuccessFaileActivity paid = open(PaySuccessFaileActivity.class, "pay_state", "-1");
        has(texts(paid), "支付结果", "查看订单", "返回首页");
        ImageView state = paid.findViewById(R.id.iv_pay_state);
        assertEquals(R.drawable.pay_success, shadowOf(state.getDrawable()).getCreatedFromResId());
        PaySuccessFaileActivity failed = open(PaySuccessFaileActivity.class, "pay_state", "-2");
        ImageView failedState = failed.findViewById(R.id.iv_pay_state);
        assertEquals(R.drawable.pay_faile, shadowOf(failedState.getDrawable()).getCreatedFromResId());
        tap(failed, R.id.go_to_home);
        next(failed, MainFrameActivity.class);
    }
}
