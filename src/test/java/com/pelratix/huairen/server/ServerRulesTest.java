/*
 * Calls api/Api.java through ApiAnswer's get and post helpers, which hand back each answer as a
 * Result, and checks the server's rules for registration, login, stale tokens, the cart, orders
 * and receiver addresses. ApiAnswer.logIn stores a session token, and the calls made through
 * lambdas with no token argument, such as getProductToCar(l), rely on that stored token. Each test
 * builds its cart or address state from 13800000001's starting data. The helpers turn Gson's
 * double numbers into whole-number strings so that the assertions can compare plain text.
 */
package com.pelratix.huairen.server;

import static com.pelratix.huairen.ApiAnswer.get;
import static com.pelratix.huairen.ApiAnswer.logIn;
import static com.pelratix.huairen.ApiAnswer.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.ApiAnswer;
import com.pelratix.huairen.AppTestBase;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.moden.AdressModen;
import com.pelratix.huairen.moden.MyOrderBean;
import com.pelratix.huairen.moden.PayListBean;
import com.pelratix.huairen.moden.USerInfoModen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The server replacement's rules that the jobs rest on, through api/Api.java as the screens call it. */
public class ServerRulesTest extends AppTestBase {

    /**
     * No account uses this number at the start: the registration test registers it, and
     * wrongPasswordOrUnknownPhoneGivesNoToken expects NO_USER for it, so each test needs a server
     * without the other test's registration.
     */
    private static final String PHONE = "13900000002";

    @Test
    public void registerWithTheSmsCodeThenLogIn() {
        assertEquals(Api.RECODE_SUC, get(Api::getRegisterCaptcha, "phone", PHONE).getRet());
        // The order matters: a code must be requested first, a wrong code ("x") is refused, then
        // the code the server last sent succeeds, and only after that does a new code request
        // answer PHONE_HAVE_REGISTER.
        assertEquals(Api.RECODE_FAILE_CODE_TWO, get(Api::register, "phone", PHONE, "captcha", "x",
                "password", "pw2468", "nickname", "新游客").getRet());
        assertEquals(Api.RECODE_SUC, get(Api::register, "phone", PHONE, "captcha", server.lastSmsCode(PHONE),
                "password", "pw2468", "nickname", "新游客").getRet());
        assertEquals(Api.PHONE_HAVE_REGISTER, get(Api::getRegisterCaptcha, "phone", PHONE).getRet());

        Result<USerInfoModen> me = get(Api::getUserInfo, "token", logIn(PHONE, "pw2468"));
        assertEquals("新游客", me.getData(new TypeToken<USerInfoModen>() {}).getNickname());
    }

    @Test
    public void wrongPasswordOrUnknownPhoneGivesNoToken() {
        Result<USerInfoModen> wrong = post(Api::login, "userName", "13800000001", "password", "654321");
        assertEquals(0, wrong.getRet());
        assertEquals("密码错误", wrong.getMsg());
        // A refused login still answers with an empty data map rather than no data at all.
        assertTrue(wrong.getData().isEmpty());
        assertEquals(Api.NO_USER, post(Api::login, "userName", PHONE, "password", "123456").getRet());
    }

    @Test
    public void badTokenIsRefusedAndForgotten() {
        ApiAnswer.setToken("stale");
        // 2006 is the answer to an unknown token; the client then clears its stored token to "",
        // so the following calls go out without the stale one.
        assertEquals(2006, post((m, l) -> Api.getProductToCar(l)).getRet());
        assertEquals("", Api.getToken());
    }

    @Test
    public void cartAddUpdateListDeleteWithTotals() {
        logIn("13800000001", "123456");
        add("151", "2");
        add("152", "1");
        // A second add of 151 merges with the first (2 + 1 = 3) instead of making a new line; the
        // unknown product 999 is refused with 0 and adds nothing.
        add("151", "1");
        add("121", "1");
        assertEquals(0, ApiAnswer.<String>post((m, l) -> Api.addProductToCar("999", "1", l)).getRet());
        List<String> ids = new ArrayList<>();
        assertEquals("怀仁特产店: 151x3 152x1; 古街面食馆: 121x1; ", cart(ids));

        // ids holds 151, 152, 121 in that order, so index 1 is 152; setting 4 succeeds, while 0 is
        // refused and leaves 4, as the final cart shows "152x4".
        assertEquals(1, ApiAnswer.<String>post((m, l) -> Api.setProductNum(ids.get(1), "4", l)).getRet());
        assertEquals(0, ApiAnswer.<String>post((m, l) -> Api.setProductNum(ids.get(1), "0", l)).getRet());
        // 68 x 3 + 45 x 4 + 38, delivery 5, and the default address
        Map<String, Object> total = post((m, l) -> Api.toSettlement(String.join(",", ids), l)).getData();
        // 204 + 180 + 38 = 422 for the goods, plus the 5 delivery fee, gives 427.
        assertEquals(427.0, total.get("totalPayment"));
        assertEquals(5.0, total.get("deliveryFee"));
        assertEquals("王晓", ((Map<?, ?>) total.get("defaultReceiver")).get("name"));

        assertEquals(1, post((m, l) -> Api.toDeleteCartItem(ids.get(2), l)).getRet());
        // Deleting the 121 item succeeds once; the repeat answers 0, and 古街面食馆 drops out of the
        // cart once it holds no goods.
        assertEquals(0, post((m, l) -> Api.toDeleteCartItem(ids.get(2), l)).getRet());
        assertEquals("怀仁特产店: 151x3 152x4; ", cart(new ArrayList<>()));
    }

    @Test
    public void orderFromTheCartThenCancel() {
        String token = logIn("13800000001", "123456");
        add("151", "2");
        List<String> ids = new ArrayList<>();
        cart(ids);
        Result<PayListBean> order = post(Api::addReceiverOrder, "token", token, "receiverId", "1", "cartItems", ids.get(0) + ",");
        // 68 x 2 = 136, plus the 5 delivery fee, gives 141; ordering also empties the cart, as the
        // next line checks.
        assertEquals("141.0", order.getData(PayListBean.class).getTotalPayment());
        assertEquals("", cart(new ArrayList<>()));

        MyOrderBean unpaid = unpaidOrders(token).get(0);
        assertEquals("141.0", unpaid.getTotalPrice());
        String orderId = unpaid.getId().replace(".0", "");
        assertEquals(1, post(Api::postCancleDingdan, "token", token, "orderId", orderId).getRet());
        assertTrue(unpaidOrders(token).isEmpty());
        // Once cancelled, the order leaves the unpaid list, and a second cancel of the same id is
        // refused.
        assertEquals(0, post(Api::postCancleDingdan, "token", token, "orderId", orderId).getRet());
    }

    @Test
    public void oneDefaultAddressAtATime() {
        String token = logIn("13800000001", "123456");
        // the address screen sends every address it saves as the default, under "Token"
        assertEquals(1, post(Api::postUpdateArea, "Token", token, "name", "李四", "mobile", "13900000009",
                "provinceId", "140000", "cityId", "140600", "countyId", "140621", "address", "新街1号", "isDefault", "1").getRet());
        // Saving the new address (id 2) as the default clears the flag on address 1; the flags
        // come back as doubles, so they print as "1.0" and "0.0".
        assertEquals("1=0.0 2=1.0 ", defaults(token));
        assertEquals(1, post(Api::postSettingDefaultAdress, "token", token, "receiverId", "1").getRet());
        assertEquals("1=1.0 2=0.0 ", defaults(token));
        // An unknown receiver id is refused and leaves the defaults unchanged.
        assertEquals(0, post(Api::postSettingDefaultAdress, "token", token, "receiverId", "999").getRet());
        // deleting the default passes it on to the address left
        assertEquals(1, post(Api::postDeleteAdress, "token", token, "receiverId", "1").getRet());
        assertEquals("2=1.0 ", defaults(token));
    }

    /**
     * Asserting 1 here makes any refused add fail the test at once, before a cart comparison could
     * hide the cause.
     */
    private static void add(String productId, String quantity) {
        assertEquals(1, ApiAnswer.<String>post((m, l) -> Api.addProductToCar(productId, quantity, l)).getRet());
    }

    /** "shop: productIdxquantity ...; " per shop, as the cart screen groups it; ids gets the cart item ids. */
    private static String cart(List<String> ids) {
        StringBuilder sb = new StringBuilder();
        // The data's "cartItems" is a list of shops, each holding a "goods" list; ids is filled in
        // that same shop-then-goods order, so its indexes follow the order of the returned string.
        for (Object shop : (List<?>) post((m, l) -> Api.getProductToCar(l)).getData().get("cartItems")) {
            sb.append(((Map<?, ?>) shop).get("shopName")).append(':');
            for (Object goods : (List<?>) ((Map<?, ?>) shop).get("goods")) {
                Map<?, ?> g = (Map<?, ?>) goods;
                sb.append(' ').append(whole(g.get("id"))).append('x').append(whole(g.get("quantity")));
                ids.add(whole(g.get("cartItemId")));
            }
            sb.append("; ");
        }
        return sb.toString();
    }

    /**
     * Gson reads the numbers as doubles, so 151.0 becomes "151"; longValue drops any fraction, and
     * a missing value throws a NullPointerException.
     */
    private static String whole(Object number) {
        return String.valueOf(((Number) number).longValue());
    }

    private static List<MyOrderBean> unpaidOrders(String token) {
        // Status "1" from start 0 gives the first page of unpaid orders, read from the data's
        // "orders" list.
        return post(Api::postMyOder, "token", token, "status", "1", "iDisplayStart", "0")
                .getData("orders", new TypeToken<List<MyOrderBean>>() {});
    }

    /** "id=isDefault " per address. */
    private static String defaults(String token) {
        StringBuilder sb = new StringBuilder();
        for (AdressModen a : get(Api::postReceiverList, "token", token)
                .getData("receivers", new TypeToken<List<AdressModen>>() {})) {
            sb.append(a.getId().replace(".0", "")).append('=').append(a.getIsDefault()).append(' ');
        }
        return sb.toString();
    }
}
