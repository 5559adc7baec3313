package com.pelratix.huairen.api;

import com.android.volley.Response;
import com.pelratix.huairen.api.form.FormImage;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.moden.AdressModen;
import com.pelratix.huairen.moden.ColumnsModen;
import com.pelratix.huairen.moden.ComBaseModen;
import com.pelratix.huairen.moden.ComDeatilsBaseModen;
import com.pelratix.huairen.moden.ComHomeBaseModen;
import com.pelratix.huairen.moden.ComParentModen;
import com.pelratix.huairen.moden.ComReMarkModen;
import com.pelratix.huairen.moden.ComShopGoodsBase;
import com.pelratix.huairen.moden.FoodBean;
import com.pelratix.huairen.moden.MessageListBean;
import com.pelratix.huairen.moden.MyOrderBean;
import com.pelratix.huairen.moden.NoSayOrdersBean;
import com.pelratix.huairen.moden.OrdersBean;
import com.pelratix.huairen.moden.OrdersCatagaryBean;
import com.pelratix.huairen.moden.PayListBean;
import com.pelratix.huairen.moden.PlayKongTongBean;
import com.pelratix.huairen.moden.SocialInfoModen;
import com.pelratix.huairen.moden.SpotModen;
import com.pelratix.huairen.moden.USerInfoModen;
import com.pelratix.huairen.moden.UpdateBean;
import com.pelratix.huairen.ui.activity.ApplicationData;
import com.pelratix.huairen.utils.SharePreferenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds no instance state besides the two static host strings, so every method can be called
 * without construction and from any caller.
 */
public class Api {
    /**
     * The hosts are public, static and not final, so other code may reassign them. Each request
     * method reads the current value when it is called and passes it to HttpApiClient together
     * with its relative path.
     */
    public static String HOST_2 = "mall.mp.vendor.example/";
    public static String HOST_1 = "api.mp.vendor.example/kongtongapp/";
    /**
     * Integer codes kept beside the request methods; no method in this class reads any of them.
     */
    public static final int PHONE_HAVE_REGISTER = 2001;
    public static final int RECODE_SUC_CODE_ONE = 2005;
    public static final int NO_USER = 2002;
    public static final int RECODE_FAILE_CODE_TWO = 11003;
    public static final int RECODE_FAILE_CODE_THREE = 2005;
    public static final int RECODE_FAILE_CODE_FOUR = 11008;
    public static final int RECODE_SUC = 1;
    public static final int RECODE_FAILE_COODE_FIVE = 11016;

    /**
     * 获取token
     */
    public static String getToken() {
        // SharePreferenceManager is a shared singleton that getCityMessage also uses with
        // file_city_info. So createFile names the user-info file on every call before getValue
        // reads the token key.
        SharePreferenceManager mShareInstacen = SharePreferenceManager.getInstance();
        mShareInstacen.createFile(ApplicationData.globalContext, "file_user_info");
        String TOKEN = mShareInstacen.getValue("user_info_token");

        // Whatever getValue yields for a missing key is returned unchanged and then sent as the
        // token parameter by the cart methods.
        return TOKEN;
    }

    /**
     * 获取城市信息
     */

    public static List<String> getCityMessage() {
        // The city file is named on the same singleton each time before the six keys are read.
        // getApp and similar methods call this three times per request, so each call rereads all
        // six values.
        SharePreferenceManager mShareInstacen = SharePreferenceManager.getInstance();
        mShareInstacen.createFile(ApplicationData.globalContext, "file_city_info");
        // The list has a fixed layout: 0 name, 1 province, 2 city, 3 county, 4 longitude, 5
        // latitude.
        List<String> list = new ArrayList<String>();
        String cityName = mShareInstacen.getValue("file_city_name");
        String province = mShareInstacen.getValue("file_city_province");
        String city = mShareInstacen.getValue("file_city_city");
        String county = mShareInstacen.getValue("file_city_county");
        String lon = mShareInstacen.getValue("file_city_lon");
        String lat = mShareInstacen.getValue("file_city_lat");
        // Insertion by explicit index keeps the layout stable. Callers rely on it, e.g. get(1) is
        // the value stored under file_city_province and get(3) the one under file_city_county.
        list.add(0, cityName);
        list.add(1, province);
        list.add(2, city);
        list.add(3, county);
        list.add(4, lon);
        list.add(5, lat);

        return list;
    }

    /**
     * Copies a caller's map into request parameters. It is used by every map-taking method, so the
     * map must be non-null, since isEmpty is called on it directly.
     */
    private static HttpApiParams getParams(Map<String, String> map) {

        HttpApiParams params = new HttpApiParams();
        // An empty map yields null instead of an empty HttpApiParams, so HttpApiClient receives
        // null params for that request. Methods that first put province, city and county never
        // reach this branch.
        if (map.isEmpty()) {
            params = null;
        } else {
            // Entries are added in the map's own iteration order; a Map cannot hold duplicate
            // keys, so each name is added once.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Only keys, not values, are printed to standard output for each entry.
                System.out.println("key= " + entry.getKey());
                params.addParams(entry.getKey(), entry.getValue());
            }
        }

        return params;

    }

    /**
     * 添加购物车
     */

    public static void addProductToCar(String productId, String quantity, ResponseListener<JSONObject, String> responseListener) {
        // Unlike the map-based methods, the cart calls take plain arguments and append the stored
        // token themselves, so callers never supply it.
        HttpApiParams httpApiParams = new HttpApiParams();
        httpApiParams.addParams("productId", productId);
        httpApiParams.addParams("quantity", quantity);
        httpApiParams.addParams("token", getToken());
        HttpApiClient.post(HOST_2, "mobile/cartItem/save.action", httpApiParams, responseListener);
    }

    /**
     * 查询购物车
     */

    public static void getProductToCar(ResponseListener<JSONObject, Object> responseListener) {
        // Sends only the token; the cart is identified by the stored login token alone.
        HttpApiParams httpApiParams = new HttpApiParams();
        httpApiParams.addParams("token", getToken());
        HttpApiClient.post(HOST_2, "mobile/cartItem/list.action", httpApiParams, responseListener);
    }

    /**
     * 修改数量
     */

    public static void setProductNum(String cartItemId, String quantity, ResponseListener<JSONObject, String> responseListener) {
        // The line is addressed by cartItemId and the new quantity is sent as a string, so any
        // number formatting is the caller's job.
        HttpApiParams httpApiParams = new HttpApiParams();
        httpApiParams.addParams("token", getToken());
        httpApiParams.addParams("cartItemId", cartItemId);
        httpApiParams.addParams("quantity", quantity);
        HttpApiClient.post(HOST_2, "mobile/cartItem/update.action", httpApiParams, responseListener);

    }

    /**
     * 去结算
     */
    public static void toSettlement(String cartItems, ResponseListener<JSONObject, Object> responseListener) {
        // cartItems is passed through as one string; any joining of several ids must already be
        // done by the caller.
        HttpApiParams httpApiParams = new HttpApiParams();
        httpApiParams.addParams("token", getToken());
        httpApiParams.addParams("cartItems", cartItems);
        HttpApiClient.post(HOST_2, "mobile/shop/toSettlement.action", httpApiParams, responseListener);

    }

    /**
     * 删除购物车商品
     */

    public static void toDeleteCartItem(String cartItems, ResponseListener<JSONObject, Object> responseListener) {
        // The argument is named cartItems but is sent under the key cartItemIds, the name this
        // path receives.
        HttpApiParams httpApiParams = new HttpApiParams();
        httpApiParams.addParams("token", getToken());
        httpApiParams.addParams("cartItemIds", cartItems);
        HttpApiClient.post(HOST_2, "mobile/cartItem/delete.action", httpApiParams, responseListener);

    }

    /**
     * 获取付款信息
     */

    public static void addReceiverOrder(Map<String, String> map, ResponseListener<JSONObject, PayListBean> responseListener) {

        // No token is added here, so the caller's map must already carry whatever the order path
        // needs.
        HttpApiParams httpApiParams = getParams(map);
        HttpApiClient.post(HOST_2, "mobile/order/addReceiverOrder.action", httpApiParams, responseListener);

    }


    /**
     * 登录
     */
    public static void login(Map<String, String> map, ResponseListener<JSONObject, USerInfoModen> listener) {
        // Credentials come entirely from the caller's map. The result is parsed into USerInfoModen
        // through the ResponseListener.
        HttpApiParams httpApiParams = getParams(map);
        HttpApiClient.post(HOST_1, "user/login/byPassword", httpApiParams, listener);
    }

    /**
     * 注册
     */
    public static void register(Map<String, String> map, Response.Listener<Result<String>> listener, Response.ErrorListener errorListener) {
        // Uses GET rather than POST, so the map's entries go out through HttpApiClient.get with
        // the Volley listener pair.
        HttpApiParams httpApiParams = getParams(map);
        HttpApiClient.get(HOST_1, "user/register", httpApiParams, listener, errorListener);
    }

    /**
     * 获取注册验证码
     */

    public static void getRegisterCaptcha(Map<String, String> map, Response.Listener<Result<String>> listener, Response.ErrorListener errorListener) {
        // Same request shape as register; only the path differs, and the result is a Result of
        // String.
        HttpApiParams httpApiParams = getParams(map);
        HttpApiClient.get(HOST_1, "user/captcha/register", httpApiParams, listener, errorListener);
    }

    /**
     * 获取找回密码验证码
     */
    public static void getRepassWordCaptcha(Map<String, String> map, Response.Listener<Result<String>> listener, Response.ErrorListener errorListener) {
        HttpApiParams httpApiParams = getParams(map);
        // Requests the captcha for password recovery; its check goes through getCheckCaptcha and
        // the new password through postSavePassWord.
        HttpApiClient.get(HOST_1, "user/captcha/findpassword", httpApiParams, listener, errorListener);
    }

    /**
     * 验证验证码
     */
    public static void getCheckCaptcha(Map<String, String> map, Response.Listener<Result<String>> listener, Response.ErrorListener errorListener) {
        HttpApiParams httpApiParams = getParams(map);
        // Checks the captcha obtained from getRepassWordCaptcha on the same Volley listener pair.
        HttpApiClient.get(HOST_1, "user/captcha/verificationFindPasswordCaptcha", httpApiParams, listener, errorListener);
    }

    /**
     * 存储密码
     */

    public static void postSavePassWord(Map<String, String> map, ResponseListener<JSONObject, String> responseListener) {
        HttpApiParams httpApiParams = getParams(map);
        // Posts the caller's map to user/findPassword on HOST_1.
        HttpApiClient.post(HOST_1, "user/findPassword", httpApiParams, responseListener);
    }

    /**
     * 用户信息
     */

    public static void getUserInfo(Map<String, String> map, Response.Listener<Result<USerInfoModen>> listener, Response.ErrorListener errorListener) {
        HttpApiParams httpApiParams = getParams(map);
        // Delivers a single USerInfoModen inside Result, unlike login, which reports through
        // ResponseListener.
        HttpApiClient.get(HOST_1, "user/getUserByToken", httpApiParams, listener, errorListener);
    }

    /**
     * 更新用户信息
     */

    public static void postUserInfo(Map<String, String> map, ResponseListener<JSONObject, String> responseListener) {
        HttpApiParams httpApiParams = getParams(map);
        // Any token or user fields must be in the caller's map; nothing is added here.
        HttpApiClient.post(HOST_1, "user/updateUser", httpApiParams, responseListener);
    }

    /**
     * 主页图标接口，附带当前省市县
     */

    public static void getApp(Map<String, String> map, Response.Listener<Result<List<ComHomeBaseModen>>> listener, Response.ErrorListener errorListener) {

        // Writes into the caller's map, so a reused map keeps these three keys afterwards, and an
        // unmodifiable map would throw on put. Indices 1, 2 and 3 follow the getCityMessage
        // layout.
        map.put("province", getCityMessage().get(1));
        map.put("city", getCityMessage().get(2));
        map.put("county", getCityMessage().get(3));

        HttpApiParams httpApiParams = getParams(map);
        HttpApiClient.get(HOST_1, "phoneAppManager/getAppInfosByCode", httpApiParams, listener, errorListener);
    }

    /**
     * 空通列表
     */

    public static void getKongTongList(Map<String, String> map, Response.Listener<Result<List<ColumnsModen>>> listener, Response.ErrorListener errorListener) {

        // Adds the same location keys as getApp before the request, so content lists are filtered
        // by the stored region.
        map.put("province", getCityMessage().get(1));
        map.put("city", getCityMessage().get(2));
        map.put("county", getCityMessage().get(3));
        HttpApiParams httpApiParams = getParams(map);
        HttpApiClient.get(HOST_1, "content/getKtList", httpApiParams, listener, errorListener);
    }

    /**
     * 卖家列表
     */

    public static void getSellerList(Map<String, String> map, Response.Listener<Result<List<ComBaseModen>>> listener, Response.ErrorListener errorListener) {

        // Seller lists also receive the stored province, city and county, overwriting any values
        // the caller put under those keys.
        map.put("province", getCityMessage().get(1));
        map.put("city", getCityMessage().get(2));
        map.put("county", getCityMessage().get(3));
        HttpApiParams httpApiParams = getParams(map);
        HttpApiClient.get(HOST_1, "seller/getSellerList2", httpApiParams, listener, errorListener);
    }

    /**
     * 获取收件人列表
     */

    public static void postReceiverList(Map<String, String> map, Response.Listener<Result<List<AdressModen>>> listener, Response.ErrorListener errorListener) {
        // Despite the post prefix, this sends a GET to HOST_2 and returns the address list inside
        // Result.
        HttpApiParams httpApiParams = getParams(map);
        HttpApiClient.get(HOST_2, "mobile/receiver/list.action", httpApiParams, listener, errorListener);

    }

    /**
     * 添加、修改收件人信息
     */

    public static void postUpdateArea(Map<String, String> map, ResponseListener<JSONObject, String> responseListener) {
        // One path serves both adding and editing; the caller's map decides which, presumably by
        // carrying an id or not.
        HttpApiParams httpApiParams = getParams(map);
        HttpApiClient.post(HOST_2, "mobile/receiver/saveOrUpdate.action", httpApiParams, responseListener);

    }

    /**
     * 卖家详情
     */

    public static void getSellerDetails(Map<String, String> map, Response.Listener<Result<ComDeatilsBaseModen>> listener, Response.ErrorListener errorListener) {
        // Returns a single detail object, whereas getScenicDetails expects a list of the same
        // model type.
        HttpApiParams httpApiParams = getParams(map);
        HttpApiClient.get(HOST_1, "seller/getSellerDetailById", httpApiParams, listener, errorListener);

    }

    /**
     * 景区列表
     */

    public static void getScenicList(Map<String, String> map, Response.Listener<Result<List<ComBaseModen>>> listener, Response.ErrorListener errorListener) {

        // Scenic lists are narrowed by the stored region like the other list calls.
        map.put("province", getCityMessage().get(1));
        map.put("city", getCityMessage().get(2));
        map.put("county", getCityMessage().get(3));

        HttpApiParams httpApiParams = getParams(map);
        HttpApiClient.get(HOST_1, "scenic/getScenicList2", httpApiParams, listener, errorListener);
    }

    /**
     * 景区详情
     */

    public static void getScenicDetails(Map<String, String> map, Response.Listener<Result<List<ComDeatilsBaseModen>>> listener, Response.ErrorListener errorListener) {
        // The Result is typed as a List of ComDeatilsBaseModen, so the response body must parse as
        // an array.
        HttpApiParams httpApiParams = getParams(map);
        HttpApiClient.get(HOST_1, "scenic/getScenicDetailById", httpApiParams, listener, errorListener);
    }

    /**
     * 店铺商品列表
     */

    public static void getShopList(Map<String, String> map, Response.Listener<Result<ComShopGoodsBase>> listener, Response.ErrorListener errorListener) {
        // Goes to HOST_2, where product listings live; the shop is identified by whatever the
        // caller's map holds.
        HttpApiParams httpApiParams = getParams(map);
        HttpApiClient.get(HOST_2, "mobile/product/productlistByShopId.action", httpApiParams, listener, errorListener);
    }

    /**
     * 获取文旅列表
     */

    public static void getSpotList(Map<String, String> map, Response.Listener<Result<ComParentModen>> listener, Response.ErrorListener errorListener) {
        HttpApiParams httpApiParams = getParams(map);
        // The path segment is spelled sopt, and getSpotDetails uses the same spelling.
        HttpApiClient.get(HOST_1, "sopt/getSoptList2", httpApiParams, listener, errorListener);
    }

    /**
     * 获取文旅详情
     */

    public static void getSpotDetails(Map<String, String> map, Response.Listener<Result<List<SpotModen>>> listener, Response.ErrorListener errorListener) {
        HttpApiParams httpApiParams = getParams(map);
        // Details come back as a List of SpotModen, parsed through Result.
        HttpApiClient.get(HOST_1, "sopt/getSoptDetailById", httpApiParams, listener, errorListener);
    }

    /**
     * 获取POI列表
     */
    public static void getPoiList(Map<String, String> map, Response.Listener<Result<List<ComParentModen>>> listener, Response.ErrorListener errorListener) {
        HttpApiParams httpApiParams = getParams(map);
        // Unlike the scenic and seller lists, no location keys are added here.
        HttpApiClient.get(HOST_1, "poi/getPoiList2", httpApiParams, listener, errorListener);
    }

    /**
     * 获取社交平台列表
     */

    public static void getSocialList(Map<String, String> map, Response.Listener<Result<List<SocialInfoModen>>> listener, Response.ErrorListener errorListener) {

        // The social list is narrowed by the stored province, city and county.
        map.put("province", getCityMessage().get(1));
        map.put("city", getCityMessage().get(2));
        map.put("county", getCityMessage().get(3));

        HttpApiParams httpApiParams = getParams(map);
        HttpApiClient.get(HOST_1, "social/getSocialInfoList", httpApiParams, listener, errorListener);
    }

    /**
     * 获取social平台评论列表
     */

    public static void getSocialMarkList(Map<String, String> map, Response.Listener<Result<List<ComReMarkModen>>> listener, Response.ErrorListener errorListener) {
        HttpApiParams httpApiParams = getParams(map);
        // Same path as postSocialReviews but sent as GET, with the reply parsed into a typed list
        // rather than passed to a String ResponseListener.
        HttpApiClient.get(HOST_1, "social/getSocialComments", httpApiParams, listener, errorListener);
    }

    /**
     * 保存social信息
     */

    public static void postSocialInfo(Map<String, String> map, ResponseListener<JSONObject, String> responseListener) {

        // Saving social content attaches the stored location, mutating the caller's map before it
        // is posted.
        map.put("province", getCityMessage().get(1));
        map.put("city", getCityMessage().get(2));
        map.put("county", getCityMessage().get(3));

        HttpApiParams httpApiParams = getParams(map);
        HttpApiClient.post(HOST_1, "social/saveSocialInfos", httpApiParams, responseListener);
    }

    /**
     * social操作
     */
    public static void postSocialAddOperation(Map<String, String> map, ResponseListener<JSONObject, String> responseListener) {
        HttpApiParams httpApiParams = getParams(map);
        // Posts the caller's map to social/addOperation on HOST_1 and nothing else is added.
        HttpApiClient.post(HOST_1, "social/addOperation", httpApiParams, responseListener);
    }

    /**
     * 更新app
     */

    public static void postUpdateApp(Map<String, String> map, ResponseListener<JSONObject, UpdateBean> responseListener) {
        HttpApiParams httpApiParams = getParams(map);
        // The reply is parsed into UpdateBean through the ResponseListener.
        HttpApiClient.post(HOST_1, "appVersion/getLastApp", httpApiParams, responseListener);
    }

    /**
     * 获取评论Product
     */

    public static void postProductReviews(Map<String, String> map, ResponseListener<JSONObject, List<ComReMarkModen>> responseListener) {
        HttpApiParams httpApiParams = getParams(map);
        // Product reviews live on HOST_2, while social comments are fetched from HOST_1.
        HttpApiClient.post(HOST_2, "mobile/review/list.action", httpApiParams, responseListener);
    }

    /**
     * 获取评论Social
     */

    public static void postSocialReviews(Map<String, String> map, ResponseListener<JSONObject, String> responseListener) {
        HttpApiParams httpApiParams = getParams(map);
        // Posts to social/getSocialComments, the same path that getSocialMarkList sends as a GET.
        HttpApiClient.post(HOST_1, "social/getSocialComments", httpApiParams, responseListener);
    }

    /**
     * 获取评论listByshopId
     */

    public static void postShopReviews(Map<String, String> map, ResponseListener<JSONObject, List<ComReMarkModen>> responseListener) {
        HttpApiParams httpApiParams = getParams(map);
        // The same review model as postProductReviews, but filtered by shop through the caller's
        // map.
        HttpApiClient.post(HOST_2, "mobile/review/listByshopId.action", httpApiParams, responseListener);
    }

    /**
     * 评论Social信息
     */
    public static void postSocialInfoMark(Map<String, String> map, ResponseListener<JSONObject, String> responseListener) {
        HttpApiParams httpApiParams = getParams(map);
        // Posts the caller's map to social/saveComment on HOST_1.
        HttpApiClient.post(HOST_1, "social/saveComment", httpApiParams, responseListener);
    }

    /**
     * 上传图片
     */

    public static void postImage(FormImage formImage, ResponseListener<String, String> responseListener) {

        // Bypasses getParams; the FormImage goes straight to uploadImage, and the listener is
        // typed with String rather than JSONObject.
        HttpApiClient.uploadImage(HOST_1, "file/upload", formImage, responseListener);

    }

    /**
     * 风味美食
     */

    public static void fengWeiFood(Map<String, String> map, Response.Listener<Result<List<FoodBean>>> listener, Response.ErrorListener errorListener) {

        // Sends the same stored values as the other location methods, but under the keys
        // provinceId, cityId and countyId, and to HOST_2.
        map.put("provinceId", getCityMessage().get(1));
        map.put("cityId", getCityMessage().get(2));
        map.put("countyId", getCityMessage().get(3));
        HttpApiParams httpApiParams = getParams(map);
        HttpApiClient.get(HOST_2, "mobile/product/productlist.action", httpApiParams, listener, errorListener);
    }

    /**
     * 店铺商品详情
     */

    public static void getShopGoodsDetails(Map<String, String> map, Response.Listener<Result<Object>> listener, Response.ErrorListener errorListener) {

        HttpApiParams httpApiParams = getParams(map);
        // The result type is plain Object inside Result, so callers must inspect the payload
        // themselves.
        HttpApiClient.get(HOST_2, "mobile/product/showDetail.action", httpApiParams, listener, errorListener);
    }

    /**
     * 玩空通
     */
    public static void playKongTong(Map<String, String> map, Response.Listener<Result<List<PlayKongTongBean>>> listener, Response.ErrorListener errorListener) {
        // Adds the stored province, city and county, then fetches content/getListByCode on HOST_1.
        map.put("province", getCityMessage().get(1));
        map.put("city", getCityMessage().get(2));
        map.put("county", getCityMessage().get(3));
        HttpApiParams httpApiParams = getParams(map);
        HttpApiClient.get(HOST_1, "content/getListByCode", httpApiParams, listener, errorListener);
    }

    /**
     * 下单
     */

    public static void getOrders(Map<String, String> map, Response.Listener<Result<OrdersBean>> listener, Response.ErrorListener errorListener) {
        HttpApiParams httpApiParams = getParams(map);
        // Places a ticket order with a GET to HOST_2, and the created order comes back as
        // OrdersBean inside Result.
        HttpApiClient.get(HOST_2, "mobile/order/addTicketOrder.action", httpApiParams, listener, errorListener);
    }


    /**
     * 支付
     */
    public static void postPayAli(Map<String, String> map, ResponseListener<JSONObject, String> responseListener) {
        HttpApiParams httpApiParams = getParams(map);
        // Posts the caller's map to mobile/shop/gopay.action on HOST_2; the reply reaches the
        // listener typed as String.
        HttpApiClient.post(HOST_2, "mobile/shop/gopay.action", httpApiParams, responseListener);
    }

    /**
     * 建议
     */
    public static void getSuggest(Map<String, String> map, Response.Listener<Result<String>> listener, Response.ErrorListener errorListener) {
        HttpApiParams httpApiParams = getParams(map);
        // Submits a suggestion by GET to HOST_1, with the text and any token taken from the
        // caller's map.
        HttpApiClient.get(HOST_1, "suggestion/addSuggestion", httpApiParams, listener, errorListener);
    }

    /**
     * 获取消息
     */
    public static void getMessageList(Map<String, String> map, Response.Listener<Result<List<MessageListBean>>> listener, Response.ErrorListener errorListener) {
        HttpApiParams httpApiParams = getParams(map);
        // Fetches the message list by GET from HOST_1 as a List of MessageListBean.
        HttpApiClient.get(HOST_1, "message/getMessageList", httpApiParams, listener, errorListener);
    }

    /**
     * 我的订单
     */

    public static void postMyOder(Map<String, String> map, ResponseListener<JSONObject, List<MyOrderBean>> responseListener) {
        HttpApiParams httpApiParams = getParams(map);
        // Posts the caller's map to mobile/order/list.action and parses the reply into a List of
        // MyOrderBean.
        HttpApiClient.post(HOST_2, "mobile/order/list.action", httpApiParams, responseListener);
    }

    /**
     * 获取没有评论
     */

    public static void noSay(Map<String, String> map, Response.Listener<Result<List<NoSayOrdersBean>>> listener, Response.ErrorListener errorListener) {
        HttpApiParams httpApiParams = getParams(map);
        // Uses GET to fetch items still awaiting review from HOST_2.
        HttpApiClient.get(HOST_2, "mobile/unreview/list.action", httpApiParams, listener, errorListener);
    }

    /**
     * 删除地址
     */
    public static void postDeleteAdress(Map<String, String> map, ResponseListener<JSONObject, String> responseListener) {
        HttpApiParams httpApiParams = getParams(map);
        // Deletes an address on HOST_2, identified by the caller's map.
        HttpApiClient.post(HOST_2, "mobile/receiver/delete.action", httpApiParams, responseListener);
    }

    /**
     * 设置默认地址
     */
    public static void postSettingDefaultAdress(Map<String, String> map, ResponseListener<JSONObject, String> responseListener) {
        HttpApiParams httpApiParams = getParams(map);
        // Sets the default address by posting to mobile/receiver/updateIsDetail.action on HOST_2.
        HttpApiClient.post(HOST_2, "mobile/receiver/updateIsDetail.action", httpApiParams, responseListener);
    }

    /**
     * 顾客评价
     */
    public static void postShopPingJia(Map<String, String> map, ResponseListener<JSONObject, String> responseListener) {
        HttpApiParams httpApiParams = getParams(map);
        // Saves a customer review on HOST_2.
        HttpApiClient.post(HOST_2, "mobile/review/save.action", httpApiParams, responseListener);
    }

    /**
     * 取消订单
     */

    public static void postCancleDingdan(Map<String, String> map, ResponseListener<JSONObject, String> responseListener) {
        HttpApiParams httpApiParams = getParams(map);
        // Cancels an order by posting to mobile/order/invalid.action on HOST_2.
        HttpApiClient.post(HOST_2, "mobile/order/invalid.action", httpApiParams, responseListener);
    }

    /**
     * 确认收货
     */

    public static void postOkGetShoping(Map<String, String> map, ResponseListener<JSONObject, String> responseListener) {
        HttpApiParams httpApiParams = getParams(map);
        // Confirms receipt by posting to mobile/order/shipover.action on HOST_2.
        HttpApiClient.post(HOST_2, "mobile/order/shipover.action", httpApiParams, responseListener);
    }

    /**
     * 订单明细
     */
    public static void postOdersCatagary(Map<String, String> map, ResponseListener<JSONObject, OrdersCatagaryBean> responseListener) {
        HttpApiParams httpApiParams = getParams(map);
        // Order details are parsed into OrdersCatagaryBean.
        HttpApiClient.post(HOST_2, "mobile/order/detail.action", httpApiParams, responseListener);
    }

    /**
     * 支付列表
     */
    public static void postPayList(Map<String, String> map, ResponseListener<JSONObject, PayListBean> responseListener) {
        HttpApiParams httpApiParams = getParams(map);
        // Shares PayListBean as its result type with addReceiverOrder, so both replies must fit
        // that model.
        HttpApiClient.post(HOST_2, "mobile/shop/getPaymentConfigList.action", httpApiParams, responseListener);
    }
}
