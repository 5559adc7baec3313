/*
 * Robolectric tests that drive the shopping cart, checkout, meal booking, order list and payment
 * screens the way a user would, tapping views and handing results between activities. The tests
 * also seed carts, addresses and orders through ask, and read back server state through order and
 * cartSize, so each test first calls login, which gives ask the token it sends. The lookup helpers
 * find, last and inRow all rest on views, which walks only visible views in tree order. The dialog
 * and activity steps go through confirm and back, which check that a dialog is showing or a screen
 * is finishing before acting on it.
 */
package com.pelratix.huairen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelratix.huairen.AppTestBase;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.ui.activity.ComCommitOdersActivity;
import com.pelratix.huairen.ui.activity.FoodDetailsActivity;
import com.pelratix.huairen.ui.activity.GoToPingJiaActivity;
import com.pelratix.huairen.ui.activity.GotoJieSuanActivity;
import com.pelratix.huairen.ui.activity.MainFrameActivity;
import com.pelratix.huairen.ui.activity.NoLoginActivity;
import com.pelratix.huairen.ui.activity.OrdersCatagaryActivity;
import com.pelratix.huairen.ui.activity.OwnerAdressActivity;
import com.pelratix.huairen.ui.activity.OwnerOrderActivity;
import com.pelratix.huairen.ui.activity.PayActivity;
import com.pelratix.huairen.ui.activity.PayAliGoTojiesuanActivityi;
import com.pelratix.huairen.ui.activity.PayAliLiJiZhiFuActivityi;
import com.pelratix.huairen.ui.activity.PayAliWxActivity;
import com.pelratix.huairen.ui.activity.ShoppingBusCatagoryActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Cart, settlement, orders and payment, logged in as the seeded user. The payment
 * stand-ins answer unpaid, so every payment ends on the app's not-paid branch.
 */
public class CartOrderJobsTest extends AppTestBase {

    @Test
    public void cartSelectDeleteAndBackToShop() throws Exception {
        // Every test logs in before its first ask call, because ask reads the session token from
        // Api and the server requires one.
        MainFrameActivity main = login();
        // Three items from two shops: 68.0 × 1 + 45.0 × 2 + 38.0 × 1 = 196, which is the
        // select-all total checked below.
        ask("cartItem/save", "productId", "151", "quantity", "1");
        ask("cartItem/save", "productId", "152", "quantity", "2");
        ask("cartItem/save", "productId", "121", "quantity", "1");
        tap(main, R.id.main_tab_navie);
        tap(main, R.id.home_shop);
        ShoppingBusCatagoryActivity cart = next(main, ShoppingBusCatagoryActivity.class);
        assertTrue(texts(cart).contains("怀仁特产店\n怀仁羊杂礼盒\n¥68.0\nx1\n小米杂粮组合\n¥45.0\nx2\n古街面食馆\n手擀面双人套餐\n¥38.0\nx1"));

        // Ticking only the noodle set's row selects one item, so the total is 38 and the count is
        // 1.
        tap(inRow(cart, "手擀面双人套餐", R.id.isselected));
        assertTrue(texts(cart).contains("总计：￥38\n去结算  (1)"));
        tap(cart, R.id.cb_select_all);
        assertTrue(texts(cart).contains("总计：￥196\n去结算  (3)"));
        // A second tap on select-all clears every selection, so the total falls to 0 with a count
        // of 0.
        tap(cart, R.id.cb_select_all);
        assertTrue(texts(cart).contains("总计：￥0\n去结算  (0)"));

        tap(inRow(cart, "手擀面双人套餐", R.id.isselected));
        // The title's right icon is tapped before delete here, and again in checkoutMistakes
        // before checking out, so the test toggles it around the delete steps.
        tap(cart, R.id.title_right_iv);
        tap(cart, R.id.btn_delete);
        confirm();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(cart).contains("手擀面双人套餐"));
        // One of the three items is gone, so the server now lists two.
        assertEquals(2, cartSize());

        // With nothing selected after the single delete, select-all picks the two remaining items,
        // so this delete empties the cart.
        tap(cart, R.id.cb_select_all);
        tap(cart, R.id.btn_delete);
        confirm();
        assertTrue(texts(cart).contains("购物车还是空的\n去逛逛"));
        assertEquals(0, cartSize());
        // The empty-cart image returns RESULT_OK and finishes the cart, and back asserts that it
        // is finishing.
        tap(cart, R.id.img_empty_car);
        assertEquals(Activity.RESULT_OK, shadowOf(cart).getResultCode());
        back(cart, main);
        assertTrue(texts(main).contains("在线购\n美食\n酒店\n同城"));
        assertTrue(texts(main.findViewById(R.id.lv_online_fragment)).startsWith("怀仁羊杂礼盒"));
    }

    @Test
    public void settlementWithChangedAddress() throws Exception {
        MainFrameActivity main = login();
        // Two boxes at 68.0 make 136; the 5.0 delivery fee brings the settlement total to 141.0.
        ask("cartItem/save", "productId", "151", "quantity", "2");
        // This saves a second address, so the picker has a row to change to; the default address
        // stays the one shown first.
        ask("receiver/saveOrUpdate", "name", "李四", "mobile", "13900000002", "provinceId", "140000",
                "cityId", "140600", "countyId", "140624", "address", "云中路5号");
        tap(main, R.id.main_tab_navie);
        tap(main, R.id.main_tab_owner);
        tap(main, R.id.frame_owner_re_shop);
        ShoppingBusCatagoryActivity cart = next(main, ShoppingBusCatagoryActivity.class);
        tap(cart, R.id.cb_select_all);
        tap(cart, R.id.bt_go_jiesuan);
        GotoJieSuanActivity settle = next(cart, GotoJieSuanActivity.class);
        String shown = texts(settle);
        assertTrue(shown, shown.contains("王晓\n13800000001\n山西省朔州市怀仁县仁义大街12号"));
        assertTrue(shown, shown.contains("怀仁羊杂礼盒\n数量： x 2\n￥68.0"));
        assertTrue(shown, shown.contains("配送费\n￥5.0\n合计：\n￥141.0"));

        tap(settle, R.id.goto_jiesuan_user);
        OwnerAdressActivity pick = next(settle, OwnerAdressActivity.class);
        ListView addresses = pick.findViewById(R.id.adress_xlist);
        // Clicks the child at index 1 and position 1 with id 1; the check after back shows that
        // this row is the address saved above.
        addresses.performItemClick(addresses.getChildAt(1), 1, 1);
        back(pick, settle);
        assertTrue(texts(settle).contains("李四\n13900000002\n山西省朔州市怀仁县云中路5号"));

        tap(settle, R.id.ll_submit_oders);
        PayActivity pay = next(settle, PayActivity.class);
        assertTrue(texts(pay).contains("订单总价：\n￥141.0"));
        // Submitting finished the settlement screen, so its result goes back to the cart, which is
        // empty after checkout.
        back(settle, cart);
        // The test relies on the new order getting id 5; status 0 is the unpaid state every
        // payment here ends in.
        JSONObject order = order(5);
        assertEquals("李四", order.getString("shipName"));
        assertEquals(0, order.getInt("orderStatus"));

        // The empty cart opened from Mine goes back to the (singleTask) main screen, Shop › 同城.
        assertTrue(texts(cart).contains("购物车还是空的"));
        tap(cart, R.id.img_empty_car);
        Intent toMain = shadowOf(cart).getNextStartedActivity();
        assertEquals(MainFrameActivity.class.getName(), toMain.getComponent().getClassName());
        // The intent is passed straight to the running main activity's onNewIntent, because the
        // singleTask launch reuses that instance instead of creating a new one.
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ClassParameter.from(Intent.class, toMain));
        settle();
        assertTrue(texts(main).contains("怀仁羊杂礼盒"));
    }

    @Test
    public void payCartOrderEndsUnpaid() throws Exception {
        MainFrameActivity main = login();
        ask("cartItem/save", "productId", "153", "quantity", "1");
        ask("cartItem/save", "productId", "151", "quantity", "1");
        tap(main, R.id.main_tab_navie);
        tap(main, R.id.home_shop);
        ShoppingBusCatagoryActivity cart = next(main, ShoppingBusCatagoryActivity.class);
        // Only the cup is ticked, so the other item stays in the cart after checkout.
        tap(inRow(cart, "陶瓷纪念杯", R.id.isselected));
        tap(cart, R.id.bt_go_jiesuan);
        GotoJieSuanActivity settle = next(cart, GotoJieSuanActivity.class);
        tap(settle, R.id.ll_submit_oders);
        PayActivity pay = next(settle, PayActivity.class);
        assertTrue(texts(pay).contains("￥40.0\n选择支付方式\n支付宝\n推荐支付宝用户使用\n微信支付"));
        // Row 0 is the first payment method after the list header.
        payWith(pay, 0);
        // The payment result comes back asynchronously, so the test waits for the failure toast
        // instead of reading it at once.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed payment leaves the pay screen open, and the order stays unpaid.
        assertFalse(pay.isFinishing());
        assertEquals(0, order(5).getInt("orderStatus"));
        // the cart reloads after checkout with the rest unselected, and its total follows
        back(settle, cart);
        assertTrue(texts(cart).contains("怀仁羊杂礼盒"));
        assertTrue(texts(cart).contains("总计：￥0\n去结算  (0)"));
    }

    @Test
    public void bookMealWithQuantityAndPay() throws Exception {
        MainFrameActivity main = login();
        tap(main, R.id.main_tab_navie);
        ListView foods = main.findViewById(R.id.home_cate_xlist);
        // Clicks position 1 of the home food list with no view, which opens the noodle set's
        // details.
        foods.performItemClick(null, 1, 0);
        FoodDetailsActivity food = next(main, FoodDetailsActivity.class);
        tap(food, R.id.bt_advance_food);
        ComCommitOdersActivity commit = next(food, ComCommitOdersActivity.class);
        assertTrue(texts(commit).contains("手擀面双人套餐\n数量\n-\n1\n+\n联系人\n手机号\n13800000001\n总价：\n￥38.0"));
        // The quantity goes from 1 to 3 and back to 2, so the total is 2 × 38.0 = 76.0.
        tap(commit, R.id.tv_oders_zengjia);
        tap(commit, R.id.tv_oders_zengjia);
        tap(commit, R.id.tv_oders_jianshao);
        assertTrue(texts(commit).contains("-\n2\n+"));
        assertTrue(texts(commit).contains("总价：\n￥76.0"));
        ((EditText) commit.findViewById(R.id.phone_et_older)).setText("13700000003");
        tap(commit, R.id.ll_submit_oders);

        PayAliWxActivity pay = next(commit, PayAliWxActivity.class);
        assertTrue(texts(pay).contains("订单总价：\n￥76.0\n选择支付方式\n支付宝"));
        // Row 1 only shows a not-yet-available toast and starts no payment, so row 0 is then used.
        payWith(pay, 1);
        assertEquals("正在开发，敬请期待", ShadowToast.getTextOfLatestToast());
        payWith(pay, 0);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = order(5);
        assertEquals("13700000003", order.getString("shipPhone"));
        // The order's first item carries the quantity chosen with the plus and minus buttons.
        assertEquals(2, order.getJSONArray("orderItems").getJSONObject(0).getInt("quantity"));
        assertEquals(0, order.getInt("orderStatus"));
    }

    @Test
    @Config(qualifiers = "h2400dp")
    public void myOrdersOnEveryTab() throws Exception {
        // The tall screen qualifier above gives the list room to lay out every order row, because
        // views only sees rows the ListView has built.
        MainFrameActivity main = login();
        // Adds an unpaid ticket order worth 88.0, so the unpaid tab has a row to show.
        ask("order/addTicketOrder", "productId", "131", "num", "1");
        OwnerOrderActivity orders = myOrders(main);
        assertTrue(texts(orders).contains("仁城温泉会馆\n待付款\n温泉单人票"));
        // a status with no action (8, 已完成) shows no button on its product row
        assertEquals(View.GONE, inRow(orders, "手擀面双人套餐", R.id.shoping_tv_pay).getVisibility());
        tap(orders, R.id.my_orders_nopay);
        assertTab(orders, "仁城温泉会馆\n待付款\n温泉单人票", "订单总额:￥88.0");
        tap(orders, R.id.my_orders_noshouhuo);
        assertTab(orders, "怀仁特产店\n待收货\n怀仁羊杂礼盒", "订单总额:￥163.0");
        tap(orders, R.id.my_orders_noconsume);
        assertTab(orders, "清凉山景区\n待消费\n清凉山成人票", "订单总额:￥80.0");
        tap(orders, R.id.my_orders_nosay);
        assertTab(orders, "手擀面双人套餐", "去评价");
        tap(orders, R.id.my_orders_refulse);
        assertTab(orders, "仁城温泉会馆\n退款单\n温泉单人票", "已退款");
    }

    @Test
    public void orderDetailWithVoucherQrCode() {
        MainFrameActivity main = login();
        OwnerOrderActivity orders = myOrders(main);
        tap(orders, R.id.my_orders_noconsume);
        // Opens the first visible order row in the to-be-consumed tab.
        tap(find(orders, R.id.orders_ll_catagary));
        OrdersCatagaryActivity detail = next(orders, OrdersCatagaryActivity.class);
        String shown = texts(detail);
        assertTrue(shown, shown.contains("订单状态：\n未使用\n清凉山景区"));
        assertTrue(shown, shown.contains("清凉山成人票\n￥40.0\nx\n2\n消费券\n券码：\n8860 1234 5678\n状态：\n未使用\n查看二维码"));
        assertTrue(shown, shown.contains("有效期至：\n2024-06-06 23:59:59\n订单总价：\n￥80.0"));

        tap(find(detail, R.id.orders_xiaofeiquan_erweima));
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        // The first visible ImageView in the dialog holds the QR code; a drawable proves one was
        // set.
        ImageView code = (ImageView) views(qr.getWindow().getDecorView(), v -> v instanceof ImageView).get(0);
        assertNotNull(code.getDrawable());
    }

    @Test
    public void payUnpaidOrderFromListAndDetail() throws Exception {
        MainFrameActivity main = login();
        ask("order/addTicketOrder", "productId", "131", "num", "1");
        OwnerOrderActivity orders = myOrders(main);
        // Pays from the product row's button in the all-orders tab, which opens the direct-pay
        // screen.
        tap(inRow(orders, "温泉单人票", R.id.shoping_tv_pay));
        PayAliLiJiZhiFuActivityi fromProduct = next(orders, PayAliLiJiZhiFuActivityi.class);
        assertTrue(texts(fromProduct).contains("订单总价：\n￥88.0"));
        tap(fromProduct, R.id.ll_pay);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // The toast is cleared so the next wait cannot match the failure toast from the previous
        // attempt.
        ShadowToast.reset();
        tap(orders, R.id.my_orders_nopay);
        tap(last(orders, R.id.shoping_tv_pay));
        PayAliLiJiZhiFuActivityi pay = next(orders, PayAliLiJiZhiFuActivityi.class);
        assertTrue(texts(pay).contains("订单总价：\n￥88.0\n支付宝支付"));
        tap(pay, R.id.ll_pay);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        // The third entry point, the order detail screen, opens a different pay activity for the
        // same 88.0 order.
        tap(find(orders, R.id.orders_ll_catagary));
        OrdersCatagaryActivity detail = next(orders, OrdersCatagaryActivity.class);
        assertTrue(texts(detail).contains("未支付"));
        tap(detail, R.id.shoping_tv_pay);
        PayAliGoTojiesuanActivityi pay2 = next(detail, PayAliGoTojiesuanActivityi.class);
        assertTrue(texts(pay2).contains("订单总价：\n￥88.0"));
        tap(pay2, R.id.ll_pay);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, order(5).getInt("orderStatus"));
    }

    @Test
    public void cancelUnpaidOrderAndConfirmReceipt() throws Exception {
        MainFrameActivity main = login();
        // Two unpaid ticket orders; the test expects ids 5 and 6, with 6 listed first in the
        // all-orders tab.
        ask("order/addTicketOrder", "productId", "131", "num", "1");
        ask("order/addTicketOrder", "productId", "131", "num", "1");
        OwnerOrderActivity orders = myOrders(main);
        // the product row's 取消 in 全部: the list shows the order cancelled, and each tab still shows alone
        tap(inRow(orders, "温泉单人票", R.id.shoping_tv_quxiao));
        confirm();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(orders).contains("仁城温泉会馆\n作废单\n温泉单人票"));
        // Status 4 is the cancelled state; the list row shows it as void instead of dropping it.
        assertEquals(4, order(6).getInt("orderStatus"));

        tap(orders, R.id.my_orders_nopay);
        // In the unpaid tab the remaining order 5 is cancelled, and it leaves that tab because the
        // tab lists unpaid orders only.
        tap(last(orders, R.id.shoping_tv_quxiao));
        confirm();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(orders).contains("温泉单人票"));
        assertEquals(4, order(5).getInt("orderStatus"));

        tap(orders, R.id.my_orders_noshouhuo);
        // In the awaiting-receipt tab the order's own button confirms receipt; status 9 removes
        // order 2 from the tab.
        tap(last(orders, R.id.shoping_tv_pay));
        confirm();
        assertEquals("收货成功", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(orders).contains("怀仁羊杂礼盒"));
        assertEquals(9, order(2).getInt("orderStatus"));
    }

    @Test
    public void reviewFinishedOrder() throws Exception {
        MainFrameActivity main = login();
        OwnerOrderActivity orders = myOrders(main);
        tap(orders, R.id.my_orders_nosay);
        // In the to-review tab, the first row's action button opens the review screen for the
        // noodle set.
        tap(find(orders, R.id.shoping_tv_pay));
        GoToPingJiaActivity review = next(orders, GoToPingJiaActivity.class);
        assertTrue(texts(review).contains("手擀面双人套餐"));
        ((RatingBar) review.findViewById(R.id.tb_start)).setRating(4);
        ((EditText) review.findViewById(R.id.pinlun_tv_count)).setText("汤面很香");
        tap(review, R.id.pingjia_bt_tijiao);
        assertTrue(review.isFinishing());
        // The newest review is expected at index 0 of product 121's list, with the rating stored
        // as rscore.
        JSONObject newest = ask("review/list", "productId", "121").getJSONObject("data").getJSONArray("reviews").getJSONObject(0);
        assertEquals("汤面很香", newest.getString("content"));
        assertEquals(4, newest.getInt("rscore"));
        // Reviewing the only unreviewed order leaves the unreviewed list empty.
        assertEquals(0, ask("unreview/list").getJSONObject("data").getJSONArray("unReviews").length());
    }

    /** My orders once the session is gone: a tab asks to log in, leaves no loading dialog up and closes the orders. */
    @Test
    public void orderTabsWithoutToken() {
        MainFrameActivity main = login();
        OwnerOrderActivity orders = myOrders(main);
        // Mode 0 is MODE_PRIVATE; writing an empty token into the app's user file ends the session
        // without logging out through the UI.
        orders.getSharedPreferences("file_user_info", 0).edit().putString("user_info_token", "").commit();
        for (int tab : new int[] {R.id.my_orders_nopay, R.id.my_orders_noshouhuo}) {
            tap(orders, tab);
            // getNextStartedActivity consumes the started intent, so each tab's check sees only
            // its own log-in launch.
            assertEquals(NoLoginActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // the orders screen closes behind the log-in, so backing out of it does not reopen it
        assertTrue(orders.isFinishing());
    }

    /** Nothing selected at checkout or delete, and checkout whose address is deleted in the picker. */
    @Test
    public void checkoutMistakes() throws Exception {
        MainFrameActivity main = login();
        ask("cartItem/save", "productId", "151", "quantity", "1");
        tap(main, R.id.main_tab_navie);
        tap(main, R.id.home_shop);
        ShoppingBusCatagoryActivity cart = next(main, ShoppingBusCatagoryActivity.class);
        // Nothing is ticked yet, so checkout is refused with a toast and no screen opens.
        tap(cart, R.id.bt_go_jiesuan);
        assertEquals("没有选择商品", ShadowToast.getTextOfLatestToast());
        tap(cart, R.id.title_right_iv);
        tap(cart, R.id.btn_delete);
        confirm();
        assertEquals("没有选择商品", ShadowToast.getTextOfLatestToast());
        // Neither the refused checkout nor the refused delete started an activity.
        assertNull(shadowOf(cart).getNextStartedActivity());

        tap(cart, R.id.title_right_iv);
        tap(cart, R.id.cb_select_all);
        tap(cart, R.id.bt_go_jiesuan);
        GotoJieSuanActivity settle = next(cart, GotoJieSuanActivity.class);
        tap(settle, R.id.goto_jiesuan_user);
        OwnerAdressActivity pick = next(settle, OwnerAdressActivity.class);
        // Deletes the only address, so settlement has none left to use.
        tap(pick, R.id.list_item_adress_delete);
        confirm();
        tap(pick, R.id.title_back_iv);
        back(pick, settle);
        // Without an address the settlement screen shows the prompt, and submitting shows it as a
        // toast and creates no order.
        assertTrue(texts(settle).contains("请选择收货地址"));
        tap(settle, R.id.ll_submit_oders);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settle).getNextStartedActivity());
        // The refused checkout leaves the cart item in place.
        assertEquals(1, cartSize());
    }

    /** A quantity below one, an empty phone (the account's phone is used) and an empty review. */
    @Test
    public void bookingAndReviewMistakes() throws Exception {
        MainFrameActivity main = login();
        tap(main, R.id.main_tab_navie);
        ((ListView) main.findViewById(R.id.home_cate_xlist)).performItemClick(null, 1, 0);
        FoodDetailsActivity food = next(main, FoodDetailsActivity.class);
        tap(food, R.id.bt_advance_food);
        ComCommitOdersActivity commit = next(food, ComCommitOdersActivity.class);
        // Minus at quantity 1 is refused with a toast, and the count stays at 1.
        tap(commit, R.id.tv_oders_jianshao);
        assertEquals("数量不能小于1", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(commit).contains("-\n1\n+"));
        ((EditText) commit.findViewById(R.id.phone_et_older)).setText("");
        tap(commit, R.id.ll_submit_oders);
        PayAliWxActivity pay = next(commit, PayAliWxActivity.class);
        assertTrue(texts(pay).contains("订单总价：\n￥38.0"));
        assertEquals("13800000001", order(5).getString("shipPhone"));

        OwnerOrderActivity orders = myOrders(main);
        tap(orders, R.id.my_orders_nosay);
        tap(find(orders, R.id.shoping_tv_pay));
        GoToPingJiaActivity review = next(orders, GoToPingJiaActivity.class);
        ((EditText) review.findViewById(R.id.pinlun_tv_count)).setText("  ");
        tap(review, R.id.pingjia_bt_tijiao);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertFalse(review.isFinishing());
    }

    /** Logs in through the Mine tab's gate; the main screen stays on the home tab. */
    private MainFrameActivity login() {
        // Opening the Mine tab while logged out brings up the log-in gate that logInFrom
        // completes.
        MainFrameActivity main = open(MainFrameActivity.class);
        tap(main, R.id.main_tab_owner);
        logInFrom(main);
        return main;
    }

    /** Mine › 我的订单. */
    private OwnerOrderActivity myOrders(MainFrameActivity main) {
        // Each call opens a new OwnerOrderActivity from the Mine tab, so a test can reach it again
        // after using other screens.
        tap(main, R.id.main_tab_owner);
        tap(main, R.id.frame_owner_re_order);
        return next(main, OwnerOrderActivity.class);
    }

    private static void assertTab(Activity orders, String... parts) {
        // The whole screen text is the failure message, so a failed check shows what the tab
        // actually listed.
        String shown = texts(orders);
        for (String part : parts) {
            assertTrue(shown, shown.contains(part));
        }
    }

    /** Taps the payment row (0: 支付宝, 1: 微信支付, after the list's header), then 支付. */
    private void payWith(Activity pay, int row) {
        // The payment methods share the adress_xlist id with the address list; the header count is
        // added so row 0 is the first method.
        ListView methods = pay.findViewById(R.id.adress_xlist);
        View method = methods.getChildAt(methods.getHeaderViewsCount() + row);
        // getPositionForView gives the adapter position, headers included, which is what the click
        // listener receives.
        methods.performItemClick(method, methods.getPositionForView(method), 0);
        tap(pay, R.id.ll_pay);
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    private void back(Activity child, Activity parent) {
        // The child must already be finishing, or there is no result to hand back.
        assertTrue(child.isFinishing());
        // The child's own starting intent is passed as the request, with the result code and data
        // it set before finishing.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // settle() runs before the caller reads the parent's views.
        settle();
    }

    /** Taps 确定 on the dialog shown last. */
    private void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Taps the first visible button labelled 确定; get(0) throws if the dialog has none.
        tap(views(dialog.getWindow().getDecorView(), v -> v instanceof Button && "确定".equals(((Button) v).getText().toString())).get(0));
    }

    /** The view with this id in the list row that shows the text. */
    private static View inRow(Activity a, String text, int id) {
        // Matches the whole text exactly and takes the first visible match; get(0) throws when no
        // visible view shows it.
        View v = views(a.getWindow().getDecorView(), t -> t instanceof TextView && text.equals(((TextView) t).getText().toString())).get(0);
        // Climbs from the text view to the nearest ancestor whose subtree holds the id, which is
        // the row that owns the text. If no ancestor holds it, the climb fails at the window root
        // on the cast.
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    private static View find(Activity a, int id) {
        // Returns the first visible view with the id in tree order, which is the top row when
        // several rows share the id.
        return views(a.getWindow().getDecorView(), v -> v.getId() == id).get(0);
    }

    /** The last visible view with this id: an order row's own button, after its products' buttons. */
    private static View last(Activity a, int id) {
        List<View> all = views(a.getWindow().getDecorView(), v -> v.getId() == id);
        return all.get(all.size() - 1);
    }

    /**
     * Depth-first in layout order, so the list order follows the screen. A view that is not
     * VISIBLE is skipped with its whole subtree, the root included, so hidden rows and GONE
     * buttons never match.
     */
    private static List<View> views(View root, Predicate<View> match) {
        List<View> found = new ArrayList<>();
        if (root.getVisibility() == View.VISIBLE) {
            if (match.test(root)) {
                found.add(root);
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    found.addAll(views(((ViewGroup) root).getChildAt(i), match));
                }
            }
        }
        return found;
    }

    /** Asks the server replacement directly, with the logged-in user's token. */
    private JSONObject ask(String path, String... params) throws Exception {
        // Parameters come in name and value pairs after the token, so an odd count runs past the
        // end of the array. Only the values are URL-encoded.
        StringBuilder body = new StringBuilder("token=" + Api.getToken());
        for (int i = 0; i < params.length; i += 2) {
            body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        // setDoOutput makes the request a POST with the form body written below.
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.host2() + "mobile/" + path + ".action").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // ret must be 1 on every call, and the full answer is the failure message; an HTTP
            // error status makes getInputStream throw before this check.
            assertEquals(answer.toString(), 1, answer.getInt("ret"));
            return answer;
        }
    }

    private JSONObject order(long id) throws Exception {
        // Returns the order's data object, whose fields include orderStatus, shipName, shipPhone
        // and orderItems.
        return ask("order/detail", "orderId", String.valueOf(id)).getJSONObject("data");
    }

    private int cartSize() throws Exception {
        // The cart comes back grouped by shop, so the count adds up the goods of every shop; an
        // empty cart gives 0.
        JSONArray shops = ask("cartItem/list").getJSONObject("data").getJSONArray("cartItems");
        int n = 0;
        for (int i = 0; i < shops.length(); i++) {
            n += shops.getJSONObject(i).getJSONArray("goods").length();
        }
        return n;
    }
}
