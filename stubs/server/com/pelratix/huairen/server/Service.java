// Replacement for the app's own server (test code): the state in memory, seeded from
// stubs/server/seed.json, and one method per path of api/Api.java and http/HttpMain.java.
package com.pelratix.huairen.server;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

final class Service {

    /** Paths answered with ret 2006 when no known token comes with the request. */
    private static final Set<String> NEED_TOKEN = Set.of("user/getUserByToken", "user/updateUser",
            "social/saveSocialInfos", "social/saveComment", "cartItem/save", "cartItem/list", "cartItem/update",
            "cartItem/delete", "shop/toSettlement", "shop/gopay", "shop/getPaymentConfigList",
            "order/addReceiverOrder", "order/addTicketOrder", "order/list", "order/detail", "order/invalid",
            "order/shipover", "receiver/list", "receiver/saveOrUpdate", "receiver/delete",
            "receiver/updateIsDetail", "review/save", "unreview/list");
    private static final long CODE_LIFE = 10 * 60 * 1000L;

    private final String base;
    private final Map<String, Object> db;
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Long> smsTimes = new HashMap<>();
    private final Map<String, String> captchaTokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private long nextItemId = 1000;

    Service(String seedJson, String base) {
        this.base = base;
        db = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                .fromJson(seedJson.replace("{base}", base), new TypeToken<Map<String, Object>>() {}.getType());
        for (String t : new String[]{"carts", "suggestions"}) {
            db.put(t, new ArrayList<>());
        }
        for (Map<String, Object> o : rows("orders")) {
            List<Object> items = new ArrayList<>();
            for (Object i : list(o.get("items"))) {
                items.add(orderItem(lng(map(i).get("productId")), lng(map(i).get("quantity"))));
            }
            o.put("items", items);
            o.put("orderSn", orderSn(lng(o.get("id"))));
            o.put("payRequests", new ArrayList<>());
        }
    }

    /** "/kongtongapp/user/login/byPassword" gives "user/login/byPassword", "/mobile/order/list.action" "order/list". */
    static String route(String path) {
        String r = path.replaceFirst("^/+", "").replaceFirst("^(kongtongapp|api)/", "").replaceFirst("^mobile/", "");
        return r.endsWith(".action") ? r.substring(0, r.length() - ".action".length()) : r;
    }

    String lastSmsCode(String phone) {
        synchronized (this) {
            return smsCodes.get(phone);
        }
    }

    synchronized String table(String name) {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(db.get(name));
    }

    synchronized byte[] file(String id) {
        return files.get(id);
    }

    synchronized String pageText(String key) {
        Object page = map(db.get("pages")).get(key);
        return page == null ? null : page.toString();
    }

    /** Answers one API call: the Result envelope, or null for an unknown path. */
    synchronized Map<String, Object> call(String path, Map<String, String> p, String token, byte[] upload) {
        Long uid = token == null ? null : tokens.get(token);
        Map<String, Object> u = uid == null ? null : find(rows("users"), uid);
        if (NEED_TOKEN.contains(path) && u == null) {
            return fail(2006, "登录已失效，请重新登录");
        }
        try {
            switch (path) {
                case "user/captcha/register": return sendCode(p.get("phone"), true);
                case "user/captcha/findpassword": return sendCode(p.get("phone"), false);
                case "user/register": return register(p);
                case "user/login/byPassword": return login(p);
                case "user/captcha/verificationFindPasswordCaptcha": return checkFindCode(p);
                case "user/findPassword": return findPassword(p);
                case "user/getUserByToken": return ok(userOut(u, token));
                case "user/updateUser": return updateUser(u, p);
                case "file/upload": return upload(upload);
                case "phoneAppManager/getAppInfosByCode": return ok("appModuleInfos", page(list(map(db.get("home")).get(p.get("code"))), p));
                case "content/getKtList": return ok("columns", list(map(db.get("columns")).get(p.get("code"))));
                case "content/getListByCode": return ok("list", page(list(map(db.get("articles")).get(p.get("code"))), p));
                case "scenic/getScenicList2": return ok("scenic", parties(rows("scenics"), p));
                case "seller/getSellerList2": return ok("seller", parties(rows("sellers"), p));
                case "scenic/getScenicDetailById": return detail("scenicDetail", find(rows("scenics"), lng(p.get("partyId"))));
                case "seller/getSellerDetailById": return detail("sellerDetail", find(rows("sellers"), lng(p.get("partyId"))));
                case "sopt/getSoptList2": return spots(p);
                case "sopt/getSoptDetailById": return detail("soptDetail", find(rows("spots"), lng(p.get("partyId"))));
                case "poi/getPoiList2": return pois(p);
                case "product/productlistByShopId": return shopProducts(lng(p.get("shopId")));
                case "product/productlist": return productList(p);
                case "product/showDetail": return productDetail(lng(p.get("productId")));
                case "review/list": return ok("reviews", page(reviews(lng(p.get("productId")), -1), p));
                case "review/listByshopId": return ok("reviews", page(reviews(-1, lng(p.get("shopId"))), p));
                case "review/save": return saveReview(u, p);
                case "unreview/list": return unReviews(u, p);
                case "social/getSocialInfoList": return socialList(p);
                case "social/getSocialComments": return socialComments(p);
                case "social/saveSocialInfos": return saveSocial(u, p);
                case "social/saveComment": return saveComment(u, p);
                case "social/addOperation": return addOperation(p);
                case "message/getMessageList": return ok("message", page(rows("messages"), p));
                case "suggestion/addSuggestion": return suggestion(p);
                case "appVersion/getLastApp": return ok(map(db.get("appVersion")));
                case "hotCity/getHotCityList": return ok("hotCity", rows("hotCity"));
                case "appproperty/getShareUrl":
                case "appproperty/getAppPropertyByAppId": return ok(map(db.get("share")));
                case "cartItem/save": return cartSave(u, p);
                case "cartItem/list": return cartList(u);
                case "cartItem/update": return cartUpdate(u, p);
                case "cartItem/delete": return cartDelete(u, p);
                case "shop/toSettlement": return settlement(u, p);
                case "order/addReceiverOrder": return addReceiverOrder(u, p);
                case "order/addTicketOrder": return addTicketOrder(u, p);
                case "shop/getPaymentConfigList": return payInfo(userOrder(u, lng(p.get("orderId"))), "payconfigList");
                case "shop/gopay": return goPay(u, p);
                case "order/list": return orderList(u, p);
                case "order/detail": return orderDetail(userOrder(u, lng(p.get("orderId"))));
                case "order/invalid": return changeStatus(userOrder(u, lng(p.get("orderId"))), 0, 4);
                case "order/shipover": return changeStatus(userOrder(u, lng(p.get("orderId"))), 5, 9);
                case "receiver/list": return ok("receivers", addresses(u));
                case "receiver/saveOrUpdate": return saveAddress(u, p);
                case "receiver/delete": return deleteAddress(u, lng(p.get("receiverId")));
                case "receiver/updateIsDetail": return setDefaultAddress(u, find(addresses(u), lng(p.get("receiverId"))));
                default: return null;
            }
        } catch (RuntimeException e) {
            return fail(0, "参数错误");
        }
    }

    // ---- account ----

    private Map<String, Object> sendCode(String phone, boolean register) {
        if (empty(phone)) {
            return fail(0, "请输入手机号");
        }
        Map<String, Object> user = userByPhone(phone);
        if (register && user != null) {
            return fail(2001, "该手机号已注册");
        }
        if (!register && user == null) {
            return fail(2002, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        smsTimes.put(phone, System.currentTimeMillis());
        System.out.println("[AppServer] SMS to " + phone + ": " + code);
        return ok();
    }

    /** Null when the phone's last code is the one given and still valid. */
    private Map<String, Object> wrongCode(String phone, String captcha) {
        if (captcha == null || !captcha.equals(smsCodes.get(phone))) {
            return fail(11003, "验证码错误");
        }
        if (System.currentTimeMillis() - smsTimes.get(phone) > CODE_LIFE) {
            return fail(11003, "验证码已过期，请重新获取");
        }
        return null;
    }

    private Map<String, Object> register(Map<String, String> p) {
        String phone = p.get("phone");
        Map<String, Object> wrong = wrongCode(phone, p.get("captcha"));
        if (wrong != null) {
            return wrong;
        }
        if (userByPhone(phone) != null) {
            return fail(2001, "该手机号已注册");
        }
        if (empty(p.get("password"))) {
            return fail(0, "请输入密码");
        }
        smsCodes.remove(phone);
        rows("users").add(m("id", nextId(rows("users")), "phone", phone, "password", p.get("password"),
                "nickname", empty(p.get("nickname")) ? phone : p.get("nickname"), "avatar", "", "email", "", "gender", 0L));
        return ok();
    }

    private Map<String, Object> login(Map<String, String> p) {
        Map<String, Object> user = userByPhone(p.get("userName"));
        if (user == null) {
            return fail(2002, "用户不存在");
        }
        if (!user.get("password").equals(p.get("password"))) {
            return fail(0, "密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, lng(user.get("id")));
        return ok(userOut(user, token));
    }

    private Map<String, Object> checkFindCode(Map<String, String> p) {
        Map<String, Object> wrong = wrongCode(p.get("phone"), p.get("captcha"));
        if (wrong != null) {
            return wrong;
        }
        String captchaToken = UUID.randomUUID().toString().replace("-", "");
        captchaTokens.put(p.get("phone"), captchaToken);
        return ok("captchaToken", captchaToken);
    }

    private Map<String, Object> findPassword(Map<String, String> p) {
        String phone = p.get("phone");
        Map<String, Object> user = userByPhone(phone);
        if (user == null || p.get("captchaToken") == null || !p.get("captchaToken").equals(captchaTokens.get(phone))) {
            return fail(11003, "验证已失效，请重新获取验证码");
        }
        if (empty(p.get("password"))) {
            return fail(0, "请输入密码");
        }
        user.put("password", p.get("password"));
        captchaTokens.remove(phone);
        smsCodes.remove(phone);
        return ok();
    }

    private static Map<String, Object> userOut(Map<String, Object> u, String token) {
        return m("token", token, "nickname", u.get("nickname"), "avatar", u.get("avatar"), "phone", u.get("phone"),
                "email", u.get("email"), "gender", u.get("gender"));
    }

    private Map<String, Object> updateUser(Map<String, Object> u, Map<String, String> p) {
        String phone = p.get("phone");
        if (!empty(phone) && !phone.equals(u.get("phone")) && userByPhone(phone) != null) {
            return fail(2001, "该手机号已注册");
        }
        for (String k : new String[]{"nickname", "phone", "email", "avatar"}) {
            if (!empty(p.get(k))) {
                u.put(k, p.get(k));
            }
        }
        if (!empty(p.get("gender"))) {
            u.put("gender", lng(p.get("gender")));
        }
        return ok();
    }

    private Map<String, Object> upload(byte[] data) {
        if (data == null || data.length == 0) {
            return fail(0, "没有上传文件");
        }
        String id = String.valueOf(files.size() + 1);
        files.put(id, data);
        return ok("fileName", base + "/files/" + id, "fileId", id);
    }

    // ---- places, products, reviews ----

    private List<Object> parties(List<Map<String, Object>> all, Map<String, String> p) {
        List<Map<String, Object>> r = new ArrayList<>();
        double[] at = at(p.get("lat"), p.get("lon"));
        for (Map<String, Object> x : all) {
            if (!empty(p.get("typeCode")) && !p.get("typeCode").equals(x.get("typeCode"))) {
                continue;
            }
            if (!empty(p.get("month")) && !list(x.get("months")).contains(lng(p.get("month")))) {
                continue;
            }
            if (at != null && !empty(p.get("distance")) && distance(at, x) > num(p.get("distance"))) {
                continue;
            }
            r.add(partyOut(x));
        }
        if ("1".equals(p.get("priceOrder"))) {
            r.sort(Comparator.comparingDouble(x -> num(x.get("price"))));
        } else if (at != null && !empty(p.get("distanceOrder"))) {
            r.sort(Comparator.comparingDouble(x -> distance(at, x)));
        }
        return page(r, p);
    }

    private Map<String, Object> partyOut(Map<String, Object> party) {
        Map<String, Object> out = new LinkedHashMap<>(party);
        long sales = 0;
        for (Map<String, Object> pr : rows("products")) {
            if (lng(pr.get("shopId")) == lng(party.get("id"))) {
                sales += lng(pr.get("sales"));
            }
        }
        out.put("totalSales", sales);
        out.put("commentNumber", (long) reviews(-1, lng(party.get("id"))).size());
        return out;
    }

    private Map<String, Object> detail(String key, Map<String, Object> x) {
        if (x == null) {
            return fail(11010, "暂无数据");
        }
        return ok(key, key.equals("soptDetail") ? x : partyOut(x));
    }

    private Map<String, Object> spots(Map<String, String> p) {
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> s : rows("spots")) {
            if (empty(p.get("scenicId")) || lng(s.get("scenicId")) == lng(p.get("scenicId"))) {
                r.add(s);
            }
        }
        return ok("sopts", r);
    }

    private Map<String, Object> pois(Map<String, String> p) {
        double[] at = at(p.get("lat"), p.get("lon"));
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> x : rows("pois")) {
            if ((empty(p.get("typeId")) || lng(x.get("typeId")) == lng(p.get("typeId")))
                    && (at == null || empty(p.get("distance")) || distance(at, x) <= num(p.get("distance")))) {
                r.add(x);
            }
        }
        return ok("poi", r);
    }

    private Map<String, Object> party(long id) {
        Map<String, Object> x = find(rows("scenics"), id);
        return x != null ? x : find(rows("sellers"), id);
    }

    private Map<String, Object> shopProducts(long shopId) {
        List<Object> products = new ArrayList<>();
        for (Map<String, Object> pr : rows("products")) {
            if (lng(pr.get("shopId")) == shopId) {
                products.add(m("id", pr.get("id"), "name", pr.get("name"), "price", pr.get("price")));
            }
        }
        List<Object> reviews = reviews(-1, shopId);
        return ok("products", products, "reviews", reviews.subList(0, Math.min(3, reviews.size())),
                "totalreviews", (long) reviews.size());
    }

    private Map<String, Object> productList(Map<String, String> p) {
        double[] at = at(p.get("latitude"), p.get("longitude"));
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> pr : rows("products")) {
            if (empty(p.get("typeCode")) || p.get("typeCode").equals(pr.get("typeCode"))) {
                r.add(pr);
            }
        }
        if ("price".equals(p.get("orderby"))) {
            r.sort(Comparator.comparingDouble(x -> num(x.get("price"))));
        } else if ("sales".equals(p.get("orderby"))) {
            r.sort(Comparator.comparingDouble(x -> -num(x.get("sales"))));
        } else if ("distance".equals(p.get("orderby")) && at != null) {
            r.sort(Comparator.comparingDouble(x -> distance(at, party(lng(x.get("shopId"))))));
        }
        List<Object> out = new ArrayList<>();
        for (Object o : page(r, p)) {
            Map<String, Object> pr = map(o);
            out.add(m("id", pr.get("id"), "name", pr.get("name"), "img", first(pr.get("img")), "price", pr.get("price"),
                    "percent", pr.get("percent"), "reviewScore", reviewScore(pr), "reviewCount", reviewCount(pr)));
        }
        return ok("products", out);
    }

    private Map<String, Object> productDetail(long id) {
        Map<String, Object> pr = find(rows("products"), id);
        if (pr == null) {
            return fail(11010, "暂无数据");
        }
        Map<String, Object> shop = party(lng(pr.get("shopId")));
        Map<String, Object> out = new LinkedHashMap<>(pr);
        List<Object> reviews = reviews(id, -1);
        out.put("reviewScore", reviewScore(pr));
        out.put("reviewCount", reviewCount(pr));
        out.put("reviews", reviews.subList(0, Math.min(3, reviews.size())));
        out.put("shopName", shop.get("name"));
        out.put("shopAddress", shop.get("address"));
        out.put("shopMobile", shop.get("serviceMobile"));
        out.put("Latitude", shop.get("latitude"));
        out.put("Longitude", shop.get("longitude"));
        return ok(out);
    }

    /** Reviews of one product (productId >= 0) or of every product of one shop, newest first. */
    private List<Object> reviews(long productId, long shopId) {
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> rv : rows("reviews")) {
            Map<String, Object> pr = find(rows("products"), lng(rv.get("productId")));
            if (productId >= 0 ? lng(rv.get("productId")) == productId : lng(pr.get("shopId")) == shopId) {
                r.add(0, m("rname", rv.get("rname"), "rtime", rv.get("rtime"), "rscore", rv.get("rscore"),
                        "content", rv.get("content")));
            }
        }
        return r;
    }

    private long reviewCount(Map<String, Object> pr) {
        return reviews(lng(pr.get("id")), -1).size();
    }

    /** The mean of the product's review scores, or its seeded score while it has none. */
    private double reviewScore(Map<String, Object> pr) {
        List<Object> r = reviews(lng(pr.get("id")), -1);
        if (r.isEmpty()) {
            return num(pr.get("reviewScore"));
        }
        double sum = 0;
        for (Object o : r) {
            sum += num(map(o).get("rscore"));
        }
        return Math.round(sum / r.size() * 10) / 10.0;
    }

    private Map<String, Object> saveReview(Map<String, Object> u, Map<String, String> p) {
        Map<String, Object> item = unReviewed(u).get(lng(p.get("unReviewId")));
        if (item == null) {
            return fail(0, "该商品不可评价");
        }
        if (empty(p.get("content"))) {
            return fail(0, "请输入评价内容");
        }
        item.put("reviewed", true);
        rows("reviews").add(m("productId", item.get("productId"), "userId", u.get("id"),
                "rname", "1".equals(p.get("isAnonymou")) ? "匿名用户" : u.get("nickname"), "rtime", now(),
                "rscore", empty(p.get("score")) ? 5.0 : num(p.get("score")), "content", text(p.get("content"))));
        return ok();
    }

    /** Items of the user's used, done or received orders that have no review yet, by item id. */
    private Map<Long, Map<String, Object>> unReviewed(Map<String, Object> u) {
        Map<Long, Map<String, Object>> r = new LinkedHashMap<>();
        for (Map<String, Object> o : userOrders(u)) {
            long status = lng(o.get("orderStatus"));
            if (status == 1 || status == 8 || status == 9) {
                for (Object i : list(o.get("items"))) {
                    if (!Boolean.TRUE.equals(map(i).get("reviewed"))) {
                        r.put(lng(map(i).get("id")), map(i));
                    }
                }
            }
        }
        return r;
    }

    private Map<String, Object> unReviews(Map<String, Object> u, Map<String, String> p) {
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> i : unReviewed(u).values()) {
            r.add(m("unReviewId", i.get("id"), "img", i.get("img"), "productName", i.get("name"),
                    "productPrice", i.get("price"), "productlabels", String.join(" ", strings(i.get("labels")))));
        }
        return ok("unReviews", page(r, p));
    }

    // ---- social ----

    private Map<String, Object> socialList(Map<String, String> p) {
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> s : rows("social")) {
            if (empty(p.get("columnCode")) || p.get("columnCode").equals(s.get("columnCode"))) {
                Map<String, Object> author = find(rows("users"), lng(s.get("userId")));
                List<Object> pictures = new ArrayList<>();
                for (Object url : list(s.get("pictures"))) {
                    pictures.add(m("url", url, "smallUrl", url));
                }
                r.add(0, m("id", s.get("id"), "type", "0", "role", s.get("role"), "content", s.get("content"),
                        "address", s.get("address"), "authorPic", author.get("avatar"), "publishName", author.get("nickname"),
                        "publishTime", s.get("publishTime"), "latitude", s.get("latitude"), "longitude", s.get("longitude"),
                        "commentCounts", (long) comments(lng(s.get("id"))).size(), "forwardCounts", s.get("forwardCounts"),
                        "seeingCounts", s.get("seeingCounts"), "pictureUrls", pictures));
            }
        }
        return ok("socialInfosList", page(r, p));
    }

    private List<Object> comments(long contentId) {
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> c : rows("socialComments")) {
            if (lng(c.get("contentId")) == contentId) {
                r.add(0, m("rname", c.get("rname"), "rtime", c.get("rtime"), "rscore", c.get("rscore"), "content", c.get("content")));
            }
        }
        return r;
    }

    private Map<String, Object> socialComments(Map<String, String> p) {
        List<Object> all = comments(lng(p.get("contentId")));
        return ok("socialCommentList", page(all, p), "totals", (long) all.size());
    }

    private Map<String, Object> saveSocial(Map<String, Object> u, Map<String, String> p) {
        if (empty(p.get("content"))) {
            return fail(0, "发布内容不能为空");
        }
        List<Object> pictures = new ArrayList<>();
        for (String id : strings(p.get("tagerIdStr"))) {
            if (files.containsKey(id)) {
                pictures.add(base + "/files/" + id);
            }
        }
        String column = !empty(p.get("columnCode")) ? p.get("columnCode") : p.get("columnsCode");
        rows("social").add(m("id", nextId(rows("social")), "columnCode", empty(column) ? "1001" : column,
                "userId", u.get("id"), "role", empty(p.get("role")) ? "0" : p.get("role"), "content", p.get("content"),
                "address", p.get("address"), "latitude", p.get("latitude"), "longitude", p.get("longitude"),
                "province", p.get("province"), "city", p.get("city"), "county", p.get("county"),
                "publishTime", now(), "forwardCounts", 0L, "seeingCounts", 0L, "pictures", pictures));
        return ok();
    }

    private Map<String, Object> saveComment(Map<String, Object> u, Map<String, String> p) {
        long contentId = lng(p.get("contentId"));
        if (find(rows("social"), contentId) == null || empty(p.get("content"))) {
            return fail(0, "回复内容不能为空");
        }
        rows("socialComments").add(m("contentId", contentId, "userId", u.get("id"), "rname", u.get("nickname"),
                "rtime", now(), "rscore", 0L, "content", text(p.get("content"))));
        return ok();
    }

    /** beautiful 1 is a like (counted as forwardCounts, which the app shows as likes), 2 a view. */
    private Map<String, Object> addOperation(Map<String, String> p) {
        Map<String, Object> s = find(rows("social"), lng(p.get("contentId")));
        String key = "1".equals(p.get("beautiful")) ? "forwardCounts" : "2".equals(p.get("beautiful")) ? "seeingCounts" : null;
        if (s == null || key == null) {
            return fail(0, "参数错误");
        }
        s.put(key, lng(s.get(key)) + 1);
        return ok();
    }

    private Map<String, Object> suggestion(Map<String, String> p) {
        if (empty(p.get("content"))) {
            return fail(0, "请输入意见内容");
        }
        rows("suggestions").add(m("phone", p.get("phone"), "content", p.get("content"), "time", now()));
        return ok();
    }

    // ---- cart ----

    private List<Map<String, Object>> cart(Map<String, Object> u) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> c : rows("carts")) {
            if (c.get("userId").equals(u.get("id"))) {
                r.add(c);
            }
        }
        return r;
    }

    private Map<String, Object> cartSave(Map<String, Object> u, Map<String, String> p) {
        long productId = lng(p.get("productId"));
        long quantity = empty(p.get("quantity")) ? 1 : lng(p.get("quantity"));
        if (find(rows("products"), productId) == null || quantity < 1) {
            return fail(0, "商品不存在");
        }
        for (Map<String, Object> c : cart(u)) {
            if (lng(c.get("productId")) == productId) {
                c.put("quantity", lng(c.get("quantity")) + quantity);
                return ok();
            }
        }
        rows("carts").add(m("id", nextId(rows("carts")), "userId", u.get("id"), "productId", productId, "quantity", quantity));
        return ok();
    }

    private Map<String, Object> cartList(Map<String, Object> u) {
        Map<Long, Map<String, Object>> shops = new LinkedHashMap<>();
        for (Map<String, Object> c : cart(u)) {
            Map<String, Object> pr = find(rows("products"), lng(c.get("productId")));
            Map<String, Object> shop = party(lng(pr.get("shopId")));
            Map<String, Object> group = shops.computeIfAbsent(lng(shop.get("id")),
                    k -> m("shopId", k, "shopName", shop.get("name"), "goods", new ArrayList<>()));
            list(group.get("goods")).add(m("id", pr.get("id"), "cartItemId", c.get("id"), "name", pr.get("name"),
                    "price", pr.get("price"), "quantity", c.get("quantity"), "img", first(pr.get("img"))));
        }
        return ok("cartItems", new ArrayList<>(shops.values()));
    }

    private Map<String, Object> cartUpdate(Map<String, Object> u, Map<String, String> p) {
        Map<String, Object> c = find(cart(u), lng(p.get("cartItemId")));
        long quantity = lng(p.get("quantity"));
        if (c == null || quantity < 1) {
            return fail(0, "参数错误");
        }
        c.put("quantity", quantity);
        return ok();
    }

    private Map<String, Object> cartDelete(Map<String, Object> u, Map<String, String> p) {
        List<Map<String, Object>> items = cartItems(u, p.get("cartItemIds"));
        if (items == null) {
            return fail(0, "购物车商品不存在");
        }
        rows("carts").removeAll(items);
        return ok();
    }

    /** The user's cart rows named in "1,2," form, or null when one is not there. */
    private List<Map<String, Object>> cartItems(Map<String, Object> u, String ids) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (String id : strings(ids)) {
            Map<String, Object> c = find(cart(u), lng(id));
            if (c == null) {
                return null;
            }
            r.add(c);
        }
        return r.isEmpty() ? null : r;
    }

    private Map<String, Object> settlement(Map<String, Object> u, Map<String, String> p) {
        List<Map<String, Object>> items = cartItems(u, p.get("cartItems"));
        if (items == null) {
            return fail(0, "购物车商品不存在");
        }
        double fee = num(db.get("deliveryFee"));
        double sum = fee;
        for (Map<String, Object> c : items) {
            sum += num(find(rows("products"), lng(c.get("productId"))).get("price")) * lng(c.get("quantity"));
        }
        Object receiver = "";
        for (Object a : addresses(u)) {
            if (lng(map(a).get("isDefault")) == 1) {
                receiver = a;
            }
        }
        return ok("totalPayment", money(sum), "deliveryFee", fee, "defaultReceiver", receiver);
    }

    // ---- orders ----

    private Map<String, Object> orderItem(long productId, long quantity) {
        Map<String, Object> pr = find(rows("products"), productId);
        return m("id", nextItemId++, "productId", productId, "name", pr.get("name"), "img", first(pr.get("img")),
                "price", pr.get("price"), "quantity", quantity, "labels", pr.get("labels"), "reviewed", false);
    }

    private static String orderSn(long id) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", id);
    }

    private Map<String, Object> newOrder(Map<String, Object> u, String type, List<Object> items, double fee,
                                         String shipName, String shipPhone, String shipAddress) {
        long id = nextId(rows("orders"));
        Map<String, Object> pr = find(rows("products"), lng(map(items.get(0)).get("productId")));
        Map<String, Object> o = m("id", id, "orderSn", orderSn(id), "userId", u.get("id"), "ordertype", type,
                "orderStatus", 0L, "createTime", now(), "endtime", "", "shopId", pr.get("shopId"), "deliveryFee", fee,
                "shipName", shipName, "shipPhone", shipPhone, "shipAddress", shipAddress, "items", items,
                "bookinfo", new ArrayList<>(), "Receiverinfo", new ArrayList<>(), "payments", new ArrayList<>(),
                "refunds", new ArrayList<>(), "payRequests", new ArrayList<>());
        rows("orders").add(o);
        return o;
    }

    private static double productPrice(Map<String, Object> o) {
        double sum = 0;
        for (Object i : list(o.get("items"))) {
            sum += num(map(i).get("price")) * lng(map(i).get("quantity"));
        }
        return money(sum);
    }

    private static double totalPrice(Map<String, Object> o) {
        return money(productPrice(o) + num(o.get("deliveryFee")));
    }

    private List<Object> payConfigs() {
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> c : rows("paymentConfigs")) {
            Map<String, Object> out = new LinkedHashMap<>(c);
            out.put("isDefault", false);
            r.add(out);
        }
        return r;
    }

    private Map<String, Object> payInfo(Map<String, Object> o, String configsKey) {
        if (o == null) {
            return fail(0, "订单不存在");
        }
        return ok("orderSn", o.get("orderSn"), "totalPayment", totalPrice(o), configsKey, payConfigs());
    }

    private Map<String, Object> addReceiverOrder(Map<String, Object> u, Map<String, String> p) {
        Map<String, Object> a = find(addresses(u), lng(p.get("receiverId")));
        List<Map<String, Object>> cart = cartItems(u, p.get("cartItems"));
        if (a == null) {
            return fail(0, "请选择收货地址");
        }
        if (cart == null) {
            return fail(0, "购物车商品不存在");
        }
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> c : cart) {
            items.add(orderItem(lng(c.get("productId")), lng(c.get("quantity"))));
        }
        rows("carts").removeAll(cart);
        Map<String, Object> o = newOrder(u, "receiver", items, num(db.get("deliveryFee")),
                str(a.get("name")), str(a.get("mobile")), str(a.get("allAddress")));
        return payInfo(o, "payconfigList");
    }

    private Map<String, Object> addTicketOrder(Map<String, Object> u, Map<String, String> p) {
        long quantity = empty(p.get("num")) ? 1 : lng(p.get("num"));
        Map<String, Object> pr = find(rows("products"), lng(p.get("productId")));
        if (pr == null || quantity < 1) {
            return fail(0, "商品不存在");
        }
        List<Object> items = new ArrayList<>(List.of(orderItem(lng(pr.get("id")), quantity)));
        String phone = empty(p.get("phone")) ? str(u.get("phone")) : p.get("phone");
        return payInfo(newOrder(u, "ticket", items, 0, str(u.get("nickname")), phone, ""), "orderItems");
    }

    /** Records the payment request; the order stays unpaid, as the payment stand-ins answer unpaid. */
    private Map<String, Object> goPay(Map<String, Object> u, Map<String, String> p) {
        Map<String, Object> o = null;
        for (Map<String, Object> x : userOrders(u)) {
            if (x.get("orderSn").equals(p.get("orderSn"))) {
                o = x;
            }
        }
        if (o == null || lng(o.get("orderStatus")) != 0) {
            return fail(0, "订单不可支付");
        }
        Map<String, Object> config = null;
        for (Map<String, Object> c : rows("paymentConfigs")) {
            if (lng(c.get("payconfigId")) == lng(p.get("paymentconfigId"))) {
                config = c;
            }
        }
        if (config == null) {
            return fail(0, "请选择支付方式");
        }
        list(o.get("payRequests")).add(m("payconfigId", config.get("payconfigId"), "time", now()));
        String payInfo = "out_trade_no=" + o.get("orderSn") + "&total_fee=" + totalPrice(o) + "&payconfig=" + config.get("payconfigName");
        System.out.println("[AppServer] pay request " + payInfo);
        return ok("payInfo", payInfo);
    }

    private List<Map<String, Object>> userOrders(Map<String, Object> u) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> o : rows("orders")) {
            if (o.get("userId").equals(u.get("id"))) {
                r.add(0, o);
            }
        }
        return r;
    }

    private Map<String, Object> userOrder(Map<String, Object> u, long id) {
        return find(userOrders(u), id);
    }

    /** List filter "status": 0 all, 1 unpaid, 2 to ship, 3 to consume, 4 refunds, 5 to receive. */
    private Map<String, Object> orderList(Map<String, Object> u, Map<String, String> p) {
        String f = empty(p.get("status")) ? "0" : String.valueOf(lng(p.get("status")));
        List<Long> wanted = f.equals("1") ? List.of(0L) : f.equals("2") ? List.of(6L) : f.equals("3") ? List.of(2L)
                : f.equals("4") ? List.of(3L, 7L) : f.equals("5") ? List.of(5L) : null;
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> o : userOrders(u)) {
            if (wanted != null && !wanted.contains(lng(o.get("orderStatus")))) {
                continue;
            }
            List<Object> products = new ArrayList<>();
            for (Object i : list(o.get("items"))) {
                products.add(m("productName", map(i).get("name"), "productImg", map(i).get("img"),
                        "productprice", map(i).get("price"), "count", map(i).get("quantity")));
            }
            r.add(m("id", o.get("id"), "shopName", party(lng(o.get("shopId"))).get("name"), "totalPrice", totalPrice(o),
                    "createDate", o.get("createTime"), "orderStatus", o.get("orderStatus"), "products", products));
        }
        return ok("orders", page(r, p));
    }

    private Map<String, Object> orderDetail(Map<String, Object> o) {
        if (o == null) {
            return fail(0, "订单不存在");
        }
        Map<String, Object> shop = party(lng(o.get("shopId")));
        List<Object> items = new ArrayList<>();
        for (Object i : list(o.get("items"))) {
            items.add(m("name", map(i).get("name"), "img", map(i).get("img"), "price", map(i).get("price"),
                    "quantity", map(i).get("quantity")));
        }
        boolean unpaid = lng(o.get("orderStatus")) == 0 || lng(o.get("orderStatus")) == 4;
        return ok(m("orderId", o.get("id"), "orderSn", o.get("orderSn"), "ordertype", o.get("ordertype"),
                "createTime", o.get("createTime"), "totalPrice", totalPrice(o), "paidPrice", unpaid ? 0.0 : totalPrice(o),
                "unpaidPrice", unpaid ? totalPrice(o) : 0.0, "deliveryFee", o.get("deliveryFee"), "productPrice", productPrice(o),
                "orderStatus", o.get("orderStatus"), "endtime", o.get("endtime"), "shipName", o.get("shipName"),
                "shipPhone", o.get("shipPhone"), "shipAddress", o.get("shipAddress"), "shopAddress", shop.get("address"),
                "Latitude", shop.get("latitude"), "Longitude", shop.get("longitude"), "shopName", shop.get("name"),
                "ServiceMobile", shop.get("serviceMobile"), "bookinfo", o.get("bookinfo"), "Receiverinfo", o.get("Receiverinfo"),
                "orderItems", items, "payments", o.get("payments"), "refunds", o.get("refunds")));
    }

    private Map<String, Object> changeStatus(Map<String, Object> o, long from, long to) {
        if (o == null || lng(o.get("orderStatus")) != from) {
            return fail(0, "订单状态已改变");
        }
        o.put("orderStatus", to);
        return ok();
    }

    // ---- addresses ----

    private List<Map<String, Object>> addresses(Map<String, Object> u) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> a : rows("addresses")) {
            if (a.get("userId").equals(u.get("id"))) {
                a.put("allAddress", region(a.get("provinceId")) + region(a.get("cityId")) + region(a.get("countyId")) + a.get("address"));
                r.add(a);
            }
        }
        return r;
    }

    private String region(Object id) {
        Object name = map(db.get("regions")).get(String.valueOf(lng(id)));
        return name == null ? "" : name.toString();
    }

    private Map<String, Object> saveAddress(Map<String, Object> u, Map<String, String> p) {
        for (String k : new String[]{"name", "mobile", "provinceId", "cityId", "countyId", "address"}) {
            if (empty(p.get(k))) {
                return fail(0, "请填写完整的收货信息");
            }
        }
        Map<String, Object> a;
        if (!empty(p.get("receiverId"))) {
            a = find(addresses(u), lng(p.get("receiverId")));
            if (a == null) {
                return fail(0, "地址不存在");
            }
        } else {
            a = m("id", nextId(rows("addresses")), "userId", u.get("id"), "zipcode", "", "isDefault", 0L);
            rows("addresses").add(a);
        }
        a.put("name", p.get("name"));
        a.put("mobile", p.get("mobile"));
        a.put("address", p.get("address"));
        for (String k : new String[]{"provinceId", "cityId", "countyId"}) {
            a.put(k, lng(p.get(k)));
        }
        return "1".equals(p.get("isDefault")) || addresses(u).size() == 1 ? setDefaultAddress(u, a) : ok();
    }

    /** Makes one address the default and every other address of the user not. */
    private Map<String, Object> setDefaultAddress(Map<String, Object> u, Map<String, Object> a) {
        if (a == null) {
            return fail(0, "地址不存在");
        }
        for (Map<String, Object> x : addresses(u)) {
            x.put("isDefault", x == a ? 1L : 0L);
        }
        return ok();
    }

    private Map<String, Object> deleteAddress(Map<String, Object> u, long id) {
        Map<String, Object> a = find(addresses(u), id);
        if (a == null) {
            return fail(0, "地址不存在");
        }
        rows("addresses").remove(a);
        List<Map<String, Object>> left = addresses(u);
        if (lng(a.get("isDefault")) == 1 && !left.isEmpty()) {
            setDefaultAddress(u, left.get(0));
        }
        return ok();
    }

    // ---- helpers ----

    private Map<String, Object> userByPhone(String phone) {
        for (Map<String, Object> u : rows("users")) {
            if (u.get("phone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> rows(String table) {
        return (List<Map<String, Object>>) db.get(table);
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, long id) {
        for (Map<String, Object> r : rows) {
            if (lng(r.get("id")) == id) {
                return r;
            }
        }
        return null;
    }

    private static long nextId(List<Map<String, Object>> rows) {
        long max = 0;
        for (Map<String, Object> r : rows) {
            max = Math.max(max, lng(r.get("id")));
        }
        return max + 1;
    }

    /** One page: from "iDisplayStart" (or "start"), "iDisplayLength" rows, 10 by default. */
    private static List<Object> page(List<?> all, Map<String, String> p) {
        String s = p.containsKey("iDisplayStart") ? p.get("iDisplayStart") : p.get("start");
        int from = Math.min(empty(s) ? 0 : (int) lng(s), all.size());
        int length = empty(p.get("iDisplayLength")) ? 10 : (int) lng(p.get("iDisplayLength"));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + length)));
    }

    private static double[] at(String lat, String lon) {
        try {
            return new double[]{Double.parseDouble(lat), Double.parseDouble(lon)};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Metres between a point and a row's latitude/longitude. */
    private static double distance(double[] at, Map<String, Object> x) {
        double lat1 = Math.toRadians(at[0]), lat2 = Math.toRadians(num(x.get("latitude")));
        double dLat = lat2 - lat1, dLon = Math.toRadians(num(x.get("longitude")) - at[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static Map<String, Object> ok(Object... keyValues) {
        return ok(m(keyValues));
    }

    private static Map<String, Object> ok(Map<String, Object> data) {
        return m("ret", 1L, "msg", "成功", "data", data);
    }

    private static Map<String, Object> fail(long ret, String msg) {
        return m("ret", ret, "msg", msg, "data", new LinkedHashMap<>());
    }

    private static Map<String, Object> m(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o == null ? new ArrayList<>() : (List<Object>) o;
    }

    private static Object first(Object images) {
        List<Object> l = list(images);
        return l.isEmpty() ? "" : l.get(0);
    }

    /** The non-empty parts of "a,b," or of a list. */
    private static List<String> strings(Object o) {
        List<String> r = new ArrayList<>();
        for (Object s : o instanceof List ? list(o) : Arrays.asList(str(o).split(","))) {
            if (!str(s).trim().isEmpty()) {
                r.add(str(s).trim());
            }
        }
        return r;
    }

    /** Version B's screens send texts URL-encoded (Tools.getURLEncoder); they are kept decoded. */
    private static String text(String s) {
        return s != null && s.contains("%") && s.matches("[A-Za-z0-9%._*+-]+") ? URLDecoder.decode(s, StandardCharsets.UTF_8) : s;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    private static double num(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(str(o).trim());
    }

    /** Ids arrive as "12" or, after the app's Gson round trip, "12.0". */
    private static long lng(Object o) {
        return (long) num(o);
    }

    private static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
