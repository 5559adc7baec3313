/*
 * Static request layer: each public method turns its inputs into an HttpApiParams and hands it, a
 * path and the caller's callbacks to HttpClient.get, HttpClient.post or HttpClient.uploadImage.
 * Every method returns void, so results reach the caller only through those callbacks. POST calls
 * take a ResponseListener, while GET calls take a Volley Listener of Result plus an ErrorListener.
 * Two pieces of stored state come from the SharePreferenceManager singleton: the login token used
 * by the cart calls, and the saved location list. Several list and publish calls write the
 * province, city and county from that list into the caller's map before converting it. Paths under
 * mobile/ go to HOST_2 and all others to HOST_1.
 */
package com.pelratix.huairen.http;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.pelratix.huairen.moden.AdressModen;
import com.pelratix.huairen.moden.ColumnsModen;
import com.pelratix.huairen.moden.ComBaseModen;
import com.pelratix.huairen.moden.ComDeatilsBaseModen;
import com.pelratix.huairen.moden.ComHomeBaseModen;
import com.pelratix.huairen.moden.ComParentModen;
import com.pelratix.huairen.moden.ComReMarkModen;
import com.pelratix.huairen.moden.ComShopGoodsBase;
import com.pelratix.huairen.moden.FoodBean;
import com.pelratix.huairen.moden.HotCityModen;
import com.pelratix.huairen.moden.MyOrderBean;
import com.pelratix.huairen.moden.NoSayOrdersBean;
import com.pelratix.huairen.moden.OrdersCatagaryBean;
import com.pelratix.huairen.moden.PayListBean;
import com.pelratix.huairen.moden.OrdersBean;
import com.pelratix.huairen.moden.PlayKongTongBean;
import com.pelratix.huairen.moden.MessageListBean;
import com.pelratix.huairen.bean.ShareBean;
import com.pelratix.huairen.moden.SocialInfoModen;
import com.pelratix.huairen.moden.SpotModen;
import com.pelratix.huairen.moden.USerInfoModen;
import com.pelratix.huairen.moden.UpdateBean;
import com.pelratix.huairen.bean.WeChatPayBean;
import com.pelratix.huairen.api.HttpApiParams;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.form.FormImage;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.ui.activity.ApplicationData;
import com.pelratix.huairen.utils.SharePreferenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds no instance state: every member is static, and the only mutable fields are the two host
 * strings.
 */
public class HttpMain {

    /**
     * Not final, so it can be reassigned at runtime. Each method reads the field when it is
     * called, so a new value applies to requests made afterwards. Every mobile/ path in this class
     * (cart, orders, receivers, products, reviews, unreviewed orders and payment) goes to this
     * host.
     */
    public static String HOST_2 = "api.app.example/api/";

    /**
     * Base for every path that does not start with mobile/, such as the user, social, scenic,
     * content and appVersion calls. Like HOST_2 it is mutable and read on each call.
     */
    public static String HOST_1 = "api.app.example/api/";


    //定义返回码
    public static final int RECODE_SUC = 1;
    /**
     * Has the same value, 2005, as RECODE_FAILE_CODE_THREE. A code of 2005 therefore matches both
     * names in an if chain, and a switch cannot use both as case labels, because duplicate
     * constant labels do not compile.
     */
    public static final int RECODE_SUC_CODE_ONE = 2005;
    public static final int RECODE_FAILE_CODE_TWO = 11003;
    public static final int RECODE_FAILE_CODE_THREE = 2005;
    public static final int RECODE_FAILE_CODE_FOUR = 11008;
    public static final int RECODE_FAILE_COODE_FIVE = 11016;
    //用户已存在
    public static final int PHONE_HAVE_REGISTER = 2001;
    //用户不存在
    public static final int NO_USER = 2002;





    /**
     * Reads the token on every call instead of caching it, so a token saved after login is used by
     * the next request. createFile is called with the user file name before the read because the
     * manager is a shared singleton, and getCityMessage calls it with a different file name.
     */
    public static String getToken() {
        final SharePreferenceManager mShareInstacen = SharePreferenceManager.getInstance();
        mShareInstacen.createFile(ApplicationData.globalContext, "file_user_info");
        String TOKEN = mShareInstacen.getValue("user_info_token");
        return TOKEN;
    }

    /**
     * Builds a new six-element list from the city file on each call. Index 0 holds the display
     * name, 1 the province, 2 the city, 3 the county, 4 the longitude and 5 the latitude. Callers
     * below read only indices 1 to 3 and call this method once per entry, so each such request
     * reads the file three times.
     */
    public static List<String> getCityMessage() {
        final SharePreferenceManager mShareInstacen = SharePreferenceManager.getInstance();
        mShareInstacen.createFile(ApplicationData.globalContext, "file_city_info");
        List<String> list = new ArrayList<>();
        String  cityName = mShareInstacen.getValue("file_city_name");
        String  province = mShareInstacen.getValue("file_city_province");
        String  city = mShareInstacen.getValue("file_city_city");
        String  county = mShareInstacen.getValue("file_city_county");
        String  lon = mShareInstacen.getValue("file_city_lon");
        String  lat = mShareInstacen.getValue("file_city_lat");
        // Indices are added in rising order to an empty list, so each add appends. Callers depend
        // on this fixed order; for example, get(3) is always the county value.
        list.add(0, cityName);
        list.add(1, province);
        list.add(2, city);
        list.add(3, county);
        list.add(4, lon);
        list.add(5, lat);
        return list;
    }

    /**
     * A null or empty map yields an empty HttpApiParams rather than an error. Entries are added in
     * the map's own iteration order.
     */
    private static HttpApiParams getParams(Map<String, String> paramsMap) {
        HttpApiParams params = new HttpApiParams();
        if (null != paramsMap && !paramsMap.isEmpty()) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                // 只输出参数名,不输出密码、token 等参数值
                System.out.println("key= " + entry.getKey());
                // Values are passed through unchanged; only the key is printed to the console
                // above.
                params.addParams(entry.getKey(), entry.getValue());
            }
        }
        return params;
    }

    /**
     * 添加商品到购物车
     */
    public static void addProductToCar(String pId, String quantity, final ResponseListener<JSONObject, String> responseListener) {
        // Builds its parameters by hand instead of through getParams: the two arguments plus the
        // saved token from getToken, all posted to the cart save path.
        HttpApiParams params = new HttpApiParams();
        params.addParams("productId", pId);
        params.addParams("quantity", quantity);
        params.addParams("token", getToken());
        HttpClient.post(HOST_2, "mobile/cartItem/save.action", params, responseListener);
    }


    /**
     * 获取购物车的商品
     */
    public static void getProductToCar(final ResponseListener<JSONObject, Object> responseListener) {
        HttpApiParams params = new HttpApiParams();
        // The token is the only parameter sent, so the listed cart is selected by it alone.
        params.addParams("token", getToken());
        HttpClient.post(HOST_2, "mobile/cartItem/list.action", params, responseListener);
    }

    /**
     * 修改购物车商品数量
     */
    public static void setProductNum(String cartId, String quantity, final ResponseListener<JSONObject, String> responseListener) {
        HttpApiParams params = new HttpApiParams();
        params.addParams("token", getToken());
        // cartId is sent under the key cartItemId, and quantity is passed as the caller's string
        // with no check here.
        params.addParams("cartItemId", cartId);
        params.addParams("quantity", quantity);
        HttpClient.post(HOST_2, "mobile/cartItem/update.action", params, responseListener);
    }

    /**
     * 去结算
     */
    public static void toSettlement(String ids, final ResponseListener<JSONObject, Object> responseListener) {
        HttpApiParams params = new HttpApiParams();
        params.addParams("token", getToken());
        // ids goes out as a single cartItems value, so several items must already be joined into
        // one string by the caller.
        params.addParams("cartItems", ids);
        HttpClient.post(HOST_2, "mobile/shop/toSettlement.action", params, responseListener);
    }

    /**
     * 从购物车删除商品
     */
    public static void toDeleteCartItem(String ids, final ResponseListener<JSONObject, Object> responseListener) {
        HttpApiParams params = new HttpApiParams();
        params.addParams("token", getToken());
        // A similar id string goes under the key cartItemIds here, not cartItems as in
        // toSettlement.
        params.addParams("cartItemIds", ids);
        HttpClient.post(HOST_2, "mobile/cartItem/delete.action", params, responseListener);
    }


    /**
     * 提交
     */
    public static void addReceiverOrder(Map<String, String> paramsMap, final ResponseListener<JSONObject, PayListBean> responseListener) {
        // Adds nothing to the map: unlike the cart calls above, only the caller's entries are
        // sent, with no token appended.
        HttpApiParams params =getParams(paramsMap);
        HttpClient.post(HOST_2, "mobile/order/addReceiverOrder.action", params, responseListener);
    }



    /**
     * 登录
     */
    public static void login(Map<String, String> paramsMap, final ResponseListener<JSONObject, USerInfoModen> responseListener) {
        // Credentials travel only in the map; getParams prints their keys but never their values.
        HttpApiParams params =getParams(paramsMap);
        HttpClient.post(HOST_1, "user/login/byPassword", params, responseListener);
    }

    /**
     * 注册
     */
    public static void register(Map<String, String> paramsMap,
                                Listener<Result<String>> responseListener,
                                ErrorListener errorListener) {
        HttpApiParams params =getParams(paramsMap);
        // Sent as a GET with a Listener and ErrorListener pair instead of a ResponseListener, so
        // the caller handles success and failure in two separate callbacks.
        HttpClient.get(HOST_1, "user/register", params, responseListener, errorListener);
    }

    /**
     * 获取注册验证码
     */
    public static void getRegisterCaptcha(Map<String, String> paramsMap,
                                          Listener<Result<String>> responseListener,
                                          ErrorListener errorListener) {
        HttpApiParams params =getParams(paramsMap);
        HttpClient.get(HOST_1, "user/captcha/register", params, responseListener, errorListener);
    }

    /**
     * 获取重置密码验证码
     */
    public static void getRepassWordCaptcha(Map<String, String> paramsMap,
                                            Listener<Result<String>> responseListener,
                                            ErrorListener errorListener) {
        HttpApiParams params =getParams(paramsMap);
        HttpClient.get(HOST_1, "user/captcha/findpassword", params, responseListener, errorListener);
    }

    /**
     * 验证验证码输入是否正确
     */
    public static void getCheckCaptcha(Map<String, String> paramsMap,
                                       Listener<Result<String>> responseListener,
                                       ErrorListener errorListener) {
        HttpApiParams params =getParams(paramsMap);
        HttpClient.get(HOST_1, "user/captcha/verificationFindPasswordCaptcha", params, responseListener, errorListener);
    }

    /**
     * 提交修改后密码
     */
    public static void postSavePassWord(Map<String, String> paramsMap, final ResponseListener<JSONObject, String> responseListener) {
        HttpApiParams params =getParams(paramsMap);
        HttpClient.post(HOST_1, "user/findPassword", params, responseListener);
    }

    /**
     * 服务器通过 token 获取用户
     */
    public static void getUserInfo(Map<String, String> paramsMap, Listener<Result<USerInfoModen>> responseListener, ErrorListener errorListener) {
        HttpApiParams params =getParams(paramsMap);
        // The token is not added here, so it is sent only if the caller put it in the map.
        HttpClient.get(HOST_1, "user/getUserByToken", params, responseListener, errorListener);
    }


    /**
     * 修改用户信息
     */
    public static void postUserInfo(Map<String, String> paramsMap, final ResponseListener<JSONObject, String> responseListener) {
        HttpApiParams params =getParams(paramsMap);
        HttpClient.post(HOST_1, "user/updateUser", params, responseListener);
    }

    /**
     * App
     */
    public static void getApp(Map<String, String> paramsMap, Listener<Result<List<ComHomeBaseModen>>> responseListener,
                              ErrorListener errorListener) {
        // Changes the caller's map: the province, city and county from getCityMessage overwrite
        // any entries with those keys, and the map stays changed after the call. A null map fails
        // here with NullPointerException, and a read-only map with UnsupportedOperationException,
        // before getParams runs. The null check in getParams therefore does not cover these
        // methods.
        paramsMap.put("province", getCityMessage().get(1));
        paramsMap.put("city",getCityMessage().get(2));
         paramsMap.put("county",getCityMessage().get(3));
        HttpApiParams params = getParams(paramsMap);
        HttpClient.get(HOST_1, "phoneAppManager/getAppInfosByCode", params, responseListener, errorListener);
    }

    /**
     * 空铜马子的首页
     */
    public static void getKongTongList(Map<String, String> paramsMap, Listener<Result<List<ColumnsModen>>> responseListener,
                                       ErrorListener errorListener) {
        // Adds the same location entries as getApp, so the map must again be non-null and
        // writable.
        paramsMap.put("province", getCityMessage().get(1));
        paramsMap.put("city",getCityMessage().get(2));
        paramsMap.put("county",getCityMessage().get(3));
        HttpApiParams params = getParams(paramsMap);
        HttpClient.get(HOST_1, "content/getKtList", params, responseListener, errorListener);
    }

    /***
     * 获取体验派的列表
     */
    public static void getSellerList(Map<String, String> paramsMap, Listener<Result<List<ComBaseModen>>> responseListener,
                                     ErrorListener errorListener) {
        // Same location entries and the same map requirement as getApp.
        paramsMap.put("province", getCityMessage().get(1));
        paramsMap.put("city",getCityMessage().get(2));
        paramsMap.put("county",getCityMessage().get(3));
        HttpApiParams params = getParams(paramsMap);
        HttpClient.get(HOST_1, "seller/getSellerList2", params, responseListener, errorListener);
    }

    /**
     * 获取用户地址
     */
    public static void postReceiverList(Map<String, String> paramsMap, Listener<Result<List<AdressModen>>> responseListener,
                                        ErrorListener errorListener) {
        HttpApiParams params = getParams(paramsMap);
        // Sent as a GET even though the method name begins with post.
        HttpClient.get(HOST_2, "mobile/receiver/list.action", params, responseListener, errorListener);
    }

    /**
     * 修改用户的地址
     */

    public static void postUpdateArea(Map<String, String> paramsMap, final ResponseListener<JSONObject, String> responseListener) {
        HttpApiParams params = getParams(paramsMap);
        HttpClient.post(HOST_2, "mobile/receiver/saveOrUpdate.action", params, responseListener);
    }


    /**
     * 获取体验派的详情
     */
    public static void getSellerDetails(Map<String, String> paramsMap, Listener<Result<ComDeatilsBaseModen>> responseListener,
                                        ErrorListener errorListener) {
        HttpApiParams params = getParams(paramsMap);
        HttpClient.get(HOST_1, "seller/getSellerDetailById", params, responseListener, errorListener);
    }

    /**
     * 获取热门城市
     */
    public static void getHotCityList(Map<String, String> paramsMap, Listener<Result<List<HotCityModen>>> responseListener,
                                      ErrorListener errorListener) {
        HttpApiParams params = getParams(paramsMap);
        HttpClient.get(HOST_1, "hotCity/getHotCityList", params, responseListener, errorListener);
    }

    /**
     * 景点的列表
     */
    public static void getScenicList(Map<String, String> paramsMap, Listener<Result<List<ComBaseModen>>> responseListener,
                                     ErrorListener errorListener) {
        // Location keys are added for the list call but not for getScenicDetails below, which
        // sends only the caller's map.
        paramsMap.put("province", getCityMessage().get(1));
        paramsMap.put("city",getCityMessage().get(2));
        paramsMap.put("county",getCityMessage().get(3));
        HttpApiParams params = getParams(paramsMap);
        HttpClient.get(HOST_1, "scenic/getScenicList2", params, responseListener, errorListener);
    }

    /**
     * 景点的详情
     */
    public static void getScenicDetails(Map<String, String> paramsMap, Listener<Result<List<ComDeatilsBaseModen>>> responseListener,
                                        ErrorListener errorListener) {
        HttpApiParams params = getParams(paramsMap);
        // The listener expects a list of details, while getSellerDetails above expects a single
        // ComDeatilsBaseModen.
        HttpClient.get(HOST_1, "scenic/getScenicDetailById", params, responseListener, errorListener);
    }


    /**
     * 获取店铺所有的商品
     */
    public static void getShopList(Map<String, String> paramsMap, Listener<Result<ComShopGoodsBase>> responseListener,
                                   ErrorListener errorListener) {
        HttpApiParams params = getParams(paramsMap);

        // Goes to HOST_2 with only the caller's entries; no location or token is added.
        HttpClient.get(HOST_2, "mobile/product/productlistByShopId.action", params, responseListener, errorListener);
    }

    /**
     * 获取景区列表
     */
    public static void getSpotList(Map<String, String> paramsMap, Listener<Result<ComParentModen>> responseListener,
                                   ErrorListener errorListener) {

        HttpApiParams params = getParams(paramsMap);

        HttpClient.get(HOST_1, "sopt/getSoptList2", params, responseListener, errorListener);
    }

    /**
     * 获取景区详情
     */
    public static void getSpotDetails(Map<String, String> paramsMap, Listener<Result<List<SpotModen>>> responseListener,
                                      ErrorListener errorListener) {
        HttpApiParams params = getParams(paramsMap);
        HttpClient.get(HOST_1, "sopt/getSoptDetailById", params, responseListener, errorListener);
    }

    /**
     * 获取特色店面列表
     */
    public static void getPoiList(Map<String, String> paramsMap, Listener<Result<List<ComParentModen>>> responseListener,
                                  ErrorListener errorListener) {
        HttpApiParams params = getParams(paramsMap);
        // Like getSpotList, adds no location entries; only the caller's map is sent.
        HttpClient.get(HOST_1, "poi/getPoiList2", params, responseListener, errorListener);
    }

    /**
     * 同城的列表
     */
    public static void getSocialList(Map<String, String> paramsMap, Listener<Result<List<SocialInfoModen>>> responseListener,
                                     ErrorListener errorListener) {
        // Writes the saved province, city and county into the caller's map before sending, as
        // getApp does.
        paramsMap.put("province",getCityMessage().get(1));
        paramsMap.put("city",getCityMessage().get(2));
        paramsMap.put("county",getCityMessage().get(3));
        HttpApiParams params = getParams(paramsMap);
        HttpClient.get(HOST_1, "social/getSocialInfoList", params, responseListener, errorListener);
    }

    /**
     * 同城的评论列表
     */
    public static void getSocialMarkList(Map<String, String> paramsMap, Listener<Result<List<ComReMarkModen>>> responseListener,
                                         ErrorListener errorListener) {
        HttpApiParams params = getParams(paramsMap);
        // Uses the same path as postSocialReviews, which sends a POST and parses the reply into a
        // String instead.
        HttpClient.get(HOST_1, "social/getSocialComments", params, responseListener, errorListener);
    }

    /**
     * 同城的发布
     */
    public static void postSocialInfo(Map<String, String> paramsMap, final ResponseListener<JSONObject, String> responseListener) {
        // Publishing also writes the saved location into the caller's map, so the posted values
        // depend on the last location stored in the city file.
        paramsMap.put("province",getCityMessage().get(1));
        paramsMap.put("city",getCityMessage().get(2));
        paramsMap.put("county",getCityMessage().get(3));
        HttpApiParams params = getParams(paramsMap);
        HttpClient.post(HOST_1, "social/saveSocialInfos", params, responseListener);
    }

    /**
     *  点赞
     */
    public static void postSocialAddOperation(Map<String, String> paramsMap, final ResponseListener<JSONObject, String> responseListener) {
        HttpApiParams params = getParams(paramsMap);
        HttpClient.post(HOST_1, "social/addOperation", params, responseListener);
    }

    /**
     * 检查更新
     */
    public static void postUpdateApp(Map<String, String> paramsMap, final ResponseListener<JSONObject, UpdateBean> responseListener) {
        HttpApiParams params = getParams(paramsMap);
        // The result is parsed into UpdateBean; any version information sent comes only from the
        // caller's map.
        HttpClient.post(HOST_1, "appVersion/getLastApp", params, responseListener);
    }

    /**
     * 商品的评论列表
     */
    public static void postProductReviews(Map<String, String> paramsMap, final ResponseListener<JSONObject, List<ComReMarkModen>> responseListener) {
        HttpApiParams params = getParams(paramsMap);
        // Product and shop reviews differ only in path; both parse into a list of ComReMarkModen.
        HttpClient.post(HOST_2, "mobile/review/list.action", params, responseListener);
    }

    /**
     * 同城的评论列表
     */
    public static void postSocialReviews(Map<String, String> paramsMap, final ResponseListener<JSONObject, String> responseListener) {
        HttpApiParams params = getParams(paramsMap);
        // Same path as getSocialMarkList but sent as a POST, with a String result type instead of
        // a list.
        HttpClient.post(HOST_1, "social/getSocialComments", params, responseListener);
    }

    /**
     * 店铺的评论列表
     */
    public static void postShopReviews(Map<String, String> paramsMap, final ResponseListener<JSONObject, List<ComReMarkModen>> responseListener) {
        HttpApiParams params = getParams(paramsMap);
        HttpClient.post(HOST_2, "mobile/review/listByshopId.action", params, responseListener);
    }

    /**
     * 同城的评论
     */
    public static void postSocialInfoMark(Map<String, String> paramsMap, final ResponseListener<JSONObject, String> responseListener) {
        paramsMap.put("province",getCityMessage().get(1));
        paramsMap.put("city",getCityMessage().get(2));
        paramsMap.put("county",getCityMessage().get(3));
        HttpApiParams params = getParams(paramsMap);
        // Comments also get the location entries; this and postSocialInfo are the only POST calls
        // here that add them.
        HttpClient.post(HOST_1, "social/saveComment", params, responseListener);
    }

    /**
     * 上传图片
     *
     * @param image 图片
     */
    public static void postImage(FormImage image, final ResponseListener<String, String> responseListener) {
        // Takes no map and adds no token: only the image and the upload path are passed on, with a
        // String result type.
        HttpClient.uploadImage(HOST_1, "file/upload", image, responseListener);
    }

    /**
     * 获取商品列表
     */
    public static void getLCFDList(Map<String, String> paramsMap, Listener<Result<List<FoodBean>>> responseListener,
                                   ErrorListener errorListener) {
        // Uses the same three stored values, but under the keys provinceId, cityId and countyId,
        // and sends them to HOST_2. Renaming these keys affects only this request.
        paramsMap.put("provinceId", getCityMessage().get(1));
        paramsMap.put("cityId",getCityMessage().get(2));
        paramsMap.put("countyId",getCityMessage().get(3));
        HttpApiParams params = getParams(paramsMap);
        HttpClient.get(HOST_2, "mobile/product/productlist.action", params, responseListener, errorListener);
    }

    /**
     * 获取商品详情
     */
    public static void getShopGoodsDetails(Map<String, String> paramsMap, Listener<Result<Object>> responseListener,
                                           ErrorListener errorListener) {
        HttpApiParams params = getParams(paramsMap);
        // The listener result type is Object, so the caller must convert the detail payload
        // itself.
        HttpClient.get(HOST_2, "mobile/product/showDetail.action", params, responseListener, errorListener);
    }

    /**
     * 获取空铜马子的玩法
     */
    public static void playKongTong(Map<String, String> paramsMap, Listener<Result<List<PlayKongTongBean>>> responseListener,
                                    ErrorListener errorListener) {
        paramsMap.put("province", getCityMessage().get(1));
        paramsMap.put("city",getCityMessage().get(2));
        paramsMap.put("county",getCityMessage().get(3));
        HttpApiParams params = getParams(paramsMap);
        // Adds the location entries, as getKongTongList does, before requesting content by code.
        HttpClient.get(HOST_1, "content/getListByCode", params, responseListener, errorListener);
    }

    /**
     * 提交门票订单
     */
    public static void getOrders(Map<String, String> paramsMap, Listener<Result<OrdersBean>> responseListener,
                                 ErrorListener errorListener) {
        HttpApiParams params = getParams(paramsMap);
        // Places a ticket order through a GET, while addReceiverOrder places its order through a
        // POST.
        HttpClient.get(HOST_2, "mobile/order/addTicketOrder.action", params, responseListener, errorListener);
    }

    /**
     * 支付宝支付
     */
    public static void postPayAli(Map<String, String> paramsMap, final ResponseListener<JSONObject, String> responseListener) {
        HttpApiParams params = getParams(paramsMap);
        // Same path as postPayWeChat. The two differ only in the listener's result type, String
        // here and WeChatPayBean there.
        HttpClient.post(HOST_2, "mobile/shop/gopay.action", params, responseListener);
    }

    /**
     * 微信支付
     */
    public static void postPayWeChat(Map<String, String> paramsMap, final ResponseListener<JSONObject, WeChatPayBean> responseListener) {
        HttpApiParams params = getParams(paramsMap);
        HttpClient.post(HOST_2, "mobile/shop/gopay.action", params, responseListener);
    }

    /**
     * 提交意见
     */
    public static void getSuggest(Map<String, String> paramsMap, Listener<Result<String>> responseListener,
                                  ErrorListener errorListener) {
        HttpApiParams params = getParams(paramsMap);
        // Sent as a GET even though it submits data; only the caller's map entries are sent.
        HttpClient.get(HOST_1, "suggestion/addSuggestion", params, responseListener, errorListener);
    }

    /**
     * 获取推送消息列表
     */
    public static void getMessageList(Map<String, String> paramsMap, Listener<Result<List<MessageListBean>>> responseListener,
                                      ErrorListener errorListener) {
        HttpApiParams params = getParams(paramsMap);
        HttpClient.get(HOST_1, "message/getMessageList", params, responseListener, errorListener);
    }

    /**
     * 获取分享消息的配置
     */
    public static void getShareUrl(Map<String, String> paramsMap, Listener<Result<ShareBean>> responseListener,
                                   ErrorListener errorListener) {
        HttpApiParams params = getParams(paramsMap);
        // Read by GET here; postShareMessage below posts to a different path but parses into the
        // same ShareBean type.
        HttpClient.get(HOST_1, "appproperty/getShareUrl", params, responseListener, errorListener);
    }

    /**
     * 按应用获取分享配置
     */
    public static void postShareMessage(Map<String, String> paramsMap, final ResponseListener<JSONObject, ShareBean> responseListener) {
        HttpApiParams params = getParams(paramsMap);
        HttpClient.post(HOST_1, "appproperty/getAppPropertyByAppId", params, responseListener);
    }

    /**
     * 获取我的订单
     */
    public static void postMyOder(Map<String, String> paramsMap, final ResponseListener<JSONObject, List<MyOrderBean>> responseListener) {
        HttpApiParams params = getParams(paramsMap);
        // Orders are parsed into a list of MyOrderBean; paging or filter fields, if any, come only
        // from the map.
        HttpClient.post(HOST_2, "mobile/order/list.action", params, responseListener);
    }

    /***
     *  获取未评论订单
     */
    public static void getNoEvaluate(Map<String, String> paramsMap, Listener<Result<List<NoSayOrdersBean>>> responseListener,
                                     ErrorListener errorListener) {
        HttpApiParams params = getParams(paramsMap);
        // Sent as a GET to HOST_2, unlike most of the other order calls, which post.
        HttpClient.get(HOST_2, "mobile/unreview/list.action", params, responseListener, errorListener);
    }


    /**
     * 删除收获地址
     */
    public static void postDeleteAdress(Map<String, String> paramsMap, final ResponseListener<JSONObject, String> responseListener) {
        HttpApiParams params = getParams(paramsMap);
        // The address to delete is identified only by what the caller puts in the map.
        HttpClient.post(HOST_2, "mobile/receiver/delete.action", params, responseListener);
    }

    /**
     * 设置默认地址
     */
    public static void postSettingDefaultAdress(Map<String, String> paramsMap, final ResponseListener<JSONObject, String> responseListener) {
        HttpApiParams params = getParams(paramsMap);
        // Posts only the caller's entries; no token is added here.
        HttpClient.post(HOST_2, "mobile/receiver/updateIsDetail.action", params, responseListener);
    }


    /**
     * 发表店铺评论
     */
    public static void postShopPingJia(Map<String, String> paramsMap, final ResponseListener<JSONObject, String> responseListener) {
        HttpApiParams params = getParams(paramsMap);
        // Shop reviews are posted to HOST_2 alongside the review list calls above.
        HttpClient.post(HOST_2, "mobile/review/save.action", params, responseListener);
    }

    /**
     * 取消订单
     */
    public static void postCancleDingdan(Map<String, String> paramsMap, final ResponseListener<JSONObject, String> responseListener) {
        HttpApiParams params = getParams(paramsMap);
        // Cancels through the invalid path, with only the caller's map sent and a String result
        // type.
        HttpClient.post(HOST_2, "mobile/order/invalid.action", params, responseListener);
    }


    /**
     * 确认收货
     */
    public static void postOkGetShoping(Map<String, String> paramsMap, final ResponseListener<JSONObject, String> responseListener) {
        HttpApiParams params = getParams(paramsMap);
        // Only the caller's map is sent; the result is parsed as a String.
        HttpClient.post(HOST_2, "mobile/order/shipover.action", params, responseListener);
    }

    /**
     * 查看订单详情
     */
    public static void postOdersCatagary(Map<String, String> paramsMap, final ResponseListener<JSONObject, OrdersCatagaryBean> responseListener) {
        HttpApiParams params = getParams(paramsMap);
        // The detail reply is parsed into OrdersCatagaryBean.
        HttpClient.post(HOST_2, "mobile/order/detail.action", params, responseListener);
    }

    /**
     * 查看支付列表
     */
    public static void postPayList(Map<String, String> paramsMap, final ResponseListener<JSONObject, PayListBean> responseListener) {
        HttpApiParams params = getParams(paramsMap);
        // Parses into PayListBean, the same type the addReceiverOrder listener receives.
        HttpClient.post(HOST_2, "mobile/shop/getPaymentConfigList.action", params, responseListener);
    }

}
