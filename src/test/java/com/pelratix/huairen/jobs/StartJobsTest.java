/*
 * Checks the app's start, switching the main tabs and leaving with two back presses, the home feed
 * when offline and after a pull to refresh, the screens its banner, hot grid and daily story open,
 * and the shop categories reached from the empty cart. Tests open screens and compare their shown
 * text, which lines up each view's text on its own line. started() turns the last started screen
 * into its class name plus extras so a run of taps can be compared as a list or set. pressBack and
 * pull fake key and touch input by dispatching events straight to a view.
 */
package com.pelratix.huairen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;

import com.pelratix.huairen.AppTestBase;
import com.pelratix.huairen.R;
import com.pelratix.huairen.ui.activity.ApplicationData;
import com.pelratix.huairen.ui.activity.LoadingActivity;
import com.pelratix.huairen.ui.activity.MainFrameActivity;
import com.pelratix.huairen.ui.activity.NoLoginActivity;
import com.pelratix.huairen.ui.activity.SceneAreaDetailsActivity;
import com.pelratix.huairen.ui.activity.ShoppingBusCatagoryActivity;
import com.pelratix.huairen.ui.scroview.PullToRefreshScrollView;
import com.pelratix.huairen.ui.service.GuoServiceLocation;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** The start, the main screen's tabs, the home feed and the shop tab's categories. */
public class StartJobsTest extends AppTestBase {

    /** The launcher opens the home tab; the first start stores 怀仁县, starts the location service and offers the server's newer version. */
    @Test
    public void startOpensHomeWithDefaultCounty() {
        ApplicationData app = ApplicationData.globalContext;
        // an older install, so that the server's version 1.0 is offered
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        LoadingActivity loading = open(LoadingActivity.class);
        // The loading screen finishes itself once it has started the main screen.
        assertTrue(loading.isFinishing());
        MainFrameActivity main = next(loading, MainFrameActivity.class);
        assertTrue(texts(main).startsWith("怀仁县\n首页\n走进怀仁县\n"));
        // The first start stores the county name and code in the city preferences file.
        SharedPreferences city = app.getSharedPreferences("file_city_info", Context.MODE_PRIVATE);
        assertEquals("怀仁县", city.getString("file_city_name", null));
        assertEquals("140624", city.getString("file_city_county", null));
        assertEquals(GuoServiceLocation.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertTrue(texts(update.getWindow().getDecorView()).startsWith("发现新版本 1.0\n首个版本"));
    }

    /** Shop, Find, Mine (log-in first without a token), Home; back twice leaves the app. */
    @Test
    public void tabsAndBackTwiceLeaves() {
        MainFrameActivity main = open(MainFrameActivity.class);
        tap(main, R.id.main_tab_navie);
        assertTrue(texts(main).startsWith("在线购\n美食\n酒店\n同城\n休闲娱乐\n票务服务\n手擀面双人套餐\n"));
        tap(main, R.id.main_tab_news);
        assertTrue(texts(main).startsWith("活动\n约伴呦\n找地主\n县文旅\n周末古街庙会，民俗表演与小吃。\n"));
        tap(main, R.id.main_tab_owner);
        next(main, NoLoginActivity.class);
        tap(main, R.id.main_tab_home);
        assertTrue(texts(main).startsWith("怀仁县\n首页\n走进怀仁县\n"));

        pressBack(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A temporary security manager permits every check but exit, which it turns into an
        // exception, so the app's exit call does not end the test JVM; the earlier manager is
        // restored in finally.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            pressBack(main);
            fail("the app did not exit");
        } catch (SecurityException e) {
            // The exit must use status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // Besides exiting, the second back press also finishes the main screen.
        assertTrue(main.isFinishing());
    }

    /** No network at the start, then a pull loads the feed; banner, hot grid and today's story open the screens their types name. */
    @Test
    public void homeFeedPullToRefreshAndTypedTaps() {
        ConnectivityManager cm = (ConnectivityManager) ApplicationData.globalContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network means offline; the home then shows its frame without the daily
        // story or hot items.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainFrameActivity main = open(MainFrameActivity.class);
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(main).contains("今日怀仁县\n往期\n热点推荐\n更多\n首页\n"));
        shadowOf(cm).setActiveNetworkInfo(online);
        PullToRefreshScrollView scroll = main.findViewById(R.id.frag_main_scroview);
        // The real network info is restored first, so the pull's reload succeeds and the refresh
        // state ends.
        pull(scroll, 300);
        settle();
        assertFalse(scroll.isRefreshing());
        assertTrue(texts(main).contains("今日怀仁县\n往期\n清凉山的清晨\n仁城游客\n怀仁县清凉山\n热点推荐\n更多\n"
                + "清凉山\n门票40元起\n仁城大酒店\n168元起\n怀仁一日游\n金牌旅行社\n古街庙会\n本周活动\n"));

        // the banner's pager holds the shown page and its neighbours: each of the three items once
        ViewGroup pager = main.findViewById(R.id.guocao_viewpager);
        Set<String> banner = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            tap(pager.getChildAt(i).findViewById(R.id.guocao_banner_item_iv));
            banner.add(started());
        }
        assertEquals(Set.of("SceneAreaDetailsActivity product_id=1.0", "HotelDetailsActivity partyId=11.0",
                "HomeSceneAreaListActivity spot_bundle_name=5月"), banner);
        AbsListView hot = main.findViewById(R.id.home_hot_gridview);
        List<String> grid = new ArrayList<>();
        for (int i = 0; i < hot.getCount(); i++) {
            // Each grid item is clicked with its own view, position and id, and the screen it
            // starts is recorded in order.
            hot.performItemClick(hot.getChildAt(i), i, i);
            grid.add(started());
        }
        assertEquals(Arrays.asList("SceneAreaDetailsActivity product_id=1.0", "HotelDetailsActivity partyId=11.0",
                "TravelCatagaryDetailsActivity product_id=41.0",
                "HuoDongCatagaryActivity htmlUrl=http://127.0.0.1:" + server.port() + "/html/act1.html"), grid);
        tap(main, R.id.home_old_ll);
        SceneAreaDetailsActivity scene = next(main, SceneAreaDetailsActivity.class);
        assertTrue(texts(scene).startsWith("清凉山景区\n清凉山景区\n4.6分\n￥40.0\n"));
    }

    /** The empty cart's "去逛逛" (Mine › 购物车) leads to the shop's 同城; each category shows its list. */
    @Test
    public void shopCategoriesAndEmptyCartToLocal() {
        MainFrameActivity main = open(MainFrameActivity.class);
        tap(main, R.id.main_tab_owner);
        NoLoginActivity login = next(main, NoLoginActivity.class);
        ((EditText) login.findViewById(R.id.no_login_edi_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.no_login_edi_pass)).setText("123456");
        tap(login, R.id.no_loging_btn_enter);
        tap(main, R.id.main_tab_owner);
        tap(main, R.id.frame_owner_re_shop);
        ShoppingBusCatagoryActivity cart = next(main, ShoppingBusCatagoryActivity.class);
        assertTrue(texts(cart).contains("购物车还是空的\n去逛逛"));
        tap(cart, R.id.img_empty_car);
        Intent intent = shadowOf(cart).getNextStartedActivity();
        assertEquals(MainFrameActivity.class.getName(), intent.getComponent().getClassName());
        // The cart's intent is delivered to the open main screen instead of starting another, and
        // the shop tab then opens on its local category.
        ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(main, intent);
        settle();
        assertTrue(texts(main).startsWith("在线购\n美食\n酒店\n同城\n休闲娱乐\n票务服务\n怀仁羊杂礼盒\n5.0分\n￥68.0\n"));

        assertCategory(main, R.id.tv_online_food, "手擀面双人套餐\n5.0分\n￥38.0\n");
        assertCategory(main, R.id.tv_online_hotel, "仁城大酒店\n4.5分\n￥168.0\n");
        assertCategory(main, R.id.tv_online_play, "仁城温泉会馆\n4.5分\n￥88.0\n");
        assertCategory(main, R.id.tv_online_ticket, "清凉山景区\n4.6分\n￥40.0\n");
        assertCategory(main, R.id.tv_online_local, "怀仁羊杂礼盒\n5.0分\n￥68.0\n");
    }

    /**
     * Taps a category tab and checks that the shared product list begins with the expected first
     * item.
     */
    private void assertCategory(MainFrameActivity main, int tab, String first) {
        tap(main, tab);
        String shown = texts(main.findViewById(R.id.lv_online_fragment));
        assertTrue(shown, shown.startsWith(first));
    }

    /** The class and the one extra of the screen started last, e.g. "SceneAreaDetailsActivity product_id=1.0". */
    private static String started() {
        // Takes the next screen started from the application context; each extra is appended as "
        // key=value", so with one extra the result is fixed.
        Intent intent = shadowOf(ApplicationData.globalContext).getNextStartedActivity();
        assertNotNull(intent);
        String extras = "";
        for (String key : intent.getExtras().keySet()) {
            extras += " " + key + "=" + intent.getExtras().get(key);
        }
        // The part before the last dot of the short class name is dropped, leaving for example
        // "SceneAreaDetailsActivity".
        return intent.getComponent().getShortClassName().replaceFirst(".*\\.", "") + extras;
    }

    private static void pressBack(Activity a) {
        // Both key-down and key-up are sent, so handling on either event is reached.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** A finger put down on the view and drawn down by dy pixels, then lifted. */
    private static void pull(View v, int dy) {
        // The finger goes down at y 10 in the middle of the view and moves in steps of dy/6; with
        // dy 300 the moves land at 10, 60 up to 310 before lifting at 310. dy must be at least 6
        // so the step is positive.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 10; y <= 10 + dy; y += dy / 6) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 10 + dy, 0));
    }
}
