package com.pelratix.huairen.api;

import static com.pelratix.huairen.ApiAnswer.get;
import static com.pelratix.huairen.ApiAnswer.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.ApiAnswer;
import com.pelratix.huairen.AppTestBase;
import com.pelratix.huairen.moden.MessageListBean;
import com.pelratix.huairen.moden.OrdersCatagaryBean;
import com.pelratix.huairen.moden.USerInfoModen;
import com.pelratix.huairen.ui.activity.ApplicationData;
import com.pelratix.huairen.ui.activity.MainFrameActivity;
import com.pelratix.huairen.ui.activity.TokenFaildActivity;
import com.pelratix.huairen.utils.StringUtils;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

/** The network layer's rules: signing, URLs, and the Result envelope's branches. */
public class HttpApiClientTest extends AppTestBase {

    @Test
    public void signIsUpperMd5OverSortedValuesThenAppKey() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", StringUtils.toMd5("abc"));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", StringUtils.toMd5("中文"));

        HttpApiParams params = new HttpApiParams();
        params.addParams("token", "t1");
        params.addParams("content", "路灯不亮");
        params.addParams("empty", "");
        params.addParams("long", "x".repeat(1500));
        HashMap<String, String> headers = HttpApiClient.getHttpHeaders(params);

        // the rule, computed here: every header and parameter by name, empty ones left out,
        // values cut to 1024 bytes, then the app key last
        TreeMap<String, String> sorted = new TreeMap<>(headers);
        sorted.putAll(params.getParams());
        sorted.remove("sign");
        sorted.remove("appkey");
        sorted.put("long", "x".repeat(1024));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (e.getValue() != null && !e.getValue().isEmpty()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("appkey=1466127786000");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032X", new BigInteger(1, md5)), headers.get("sign"));
        assertTrue(sb.toString(), sb.toString().startsWith("brand=") && sb.toString().contains("&token=t1&type=2&"));
        assertEquals("1466127786000", headers.get("appkey"));
        // the parameters are signed but not sent as headers
        assertFalse(headers.containsKey("content"));
    }

    @Test
    public void getUrlCarriesTheEncodedParametersAfterTheHost() throws Exception {
        assertEquals(1, get(Api::getSuggest, "phone", "13800000001", "content", "路灯 不亮&太暗").getRet());
        List<String> urls = Files.readAllLines(new File(ApplicationData.globalContext.getFilesDir(), "file_out.txt").toPath());
        String url = urls.get(urls.size() - 1);
        assertTrue(url, url.startsWith("http://" + server.host1() + "suggestion/addSuggestion?phone=13800000001&content="));
        assertEquals("路灯 不亮&太暗", Uri.parse(url).getQueryParameter("content"));
    }

    @Test
    public void resultEnvelopeGivesTypedDataOrTheServersError() {
        List<MessageListBean> list = get(Api::getMessageList, "iDisplayStart", "0")
                .getData("message", new TypeToken<List<MessageListBean>>() {});
        assertEquals("欢迎使用", list.get(0).getTitle());

        String token = ApiAnswer.logIn("13800000001", "123456");
        OrdersCatagaryBean order = post(Api::postOdersCatagary, "token", token, "orderId", "1").getData(OrdersCatagaryBean.class);
        // numbers come back in their Gson form, which the screens cut with getSubString
        assertEquals("1.0", order.getOrderId());
        assertTrue(order.getOrderSn(), order.getOrderSn().endsWith("000001"));

        Result<OrdersCatagaryBean> missing = post(Api::postOdersCatagary, "token", token, "orderId", "999");
        assertEquals(0, missing.getRet());
        assertEquals("订单不存在", missing.getMsg());
        assertTrue(missing.getData().isEmpty());
    }

    @Test
    public void expiredTokenIsClearedAndTheLoginPromptOpens() {
        MainFrameActivity main = open(MainFrameActivity.class);
        ApiAnswer.setToken("stale");
        Result<USerInfoModen> r = get(Api::getUserInfo, "token", Api.getToken());
        // the screen sees a plain failure without a message; the prompt does the talking
        assertEquals(0, r.getRet());
        assertEquals("", r.getMsg());
        assertEquals("", Api.getToken());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TokenFaildActivity.class.getName(), next.getComponent().getClassName());
    }
}
