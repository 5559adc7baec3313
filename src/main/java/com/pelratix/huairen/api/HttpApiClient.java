/*
 * Builds and queues Volley HTTP requests for the API: GET calls parsed into Result objects, form
 * POST calls parsed into JSONObject, and single-image uploads parsed as a raw string. Every
 * request's headers come from getHttpHeaders, which adds device fields and an MD5 signature over
 * the sorted header and parameter values. Every request is handed to ApplicationData.addRequest.
 * GET URLs are also appended to a local file by writeUrl, and GET responses pass through tokenFail
 * before they are delivered.
 */
package com.pelratix.huairen.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.api.form.FormImage;
import com.pelratix.huairen.api.network.PostUploadRequest;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.ui.activity.ApplicationData;
import com.pelratix.huairen.ui.activity.TokenFaildActivity;
import com.pelratix.huairen.utils.JsonUtil;
import com.pelratix.huairen.utils.StringUtils;
import com.pelratix.huairen.utils.Tools;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONObject;

/**
 * API调用客户端
 */
public class HttpApiClient {

    private static final String TAG = "HttpApiClient";
    /**
     * Sent as the appkey header, and also added as the final appkey=... pair of the string that
     * _MakeSign hashes.
     */
    public static final String APP_KEY = "1466127786000";

    public static HttpApiClient newHttp() {
        return new HttpApiClient();
    }
    public static <T> void uploadImage(String host, String methodName, final FormImage imagePath,
                               final ResponseListener<String, T> responseListener) {
        // 获得请求地址
        String url = _MakePostUrl(host, methodName);
        List<FormImage> listItem = new ArrayList<>();
        listItem.add(imagePath);
         HttpApiParams paramsNext=new HttpApiParams();
        PostUploadRequest<T> request = new PostUploadRequest<T>(url,listItem,responseListener){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getHttpHeaders(paramsNext);
            }
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // The body is decoded with the platform default charset and delivered as an
                // unparsed string. No retry policy is set here, so Volley's defaults apply.
                String parsed = new String(response.data);
                return Response.success(parsed,HttpHeaderParser.parseCacheHeaders(response));
            }

        };
        // 添加请求
        ApplicationData.addRequest(request);

    }

    /**
     * 执行GET请求
     *
     * @param host
     * @param methodName
     * @param params
     * @param listener
     * @param eListener
     */
    public static final <T> void get(String host, String methodName, final HttpApiParams params,
                                     Response.Listener<Result<T>> listener, Response.ErrorListener eListener) {
        // 获得请求地址
        String url = _MakeUrl(ApplicationData.globalContext,host, methodName, params);
        // 记录请求地址并创建一个GET请求
        writeUrl(url);
        // GET with no body, so every argument travels in the query string that _MakeUrl builds.
        // The retry policy set below gives one 30-second attempt: 0 retries with a 1.0 backoff
        // multiplier.
        JsonRequest<Result<T>> request=new JsonRequest<Result<T>>(Request.Method.GET, url, null, listener, eListener){
         @Override
            public Map getHeaders() throws AuthFailureError {
                return getHttpHeaders(params);
            }
            @Override
            protected Response<Result<T>> parseNetworkResponse(NetworkResponse response) {
                // 通过Gson将服务器返回的数据转换成实体类
                String parsed = new String(response.data);
                // Runs on Volley's network thread, so tokenFail may rewrite the Result before the
                // listener sees it.
                Result<T> result = JsonUtil.fromJson(parsed, new TypeToken<Result<T>>() {});
                tokenFail(result);
                return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            }

        };
        // 超时时间
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        // 添加请求
        ApplicationData.addRequest(request);
    }

    /**
     * Appends the URL plus a newline to the app-private file file_out.txt. Every exception is only
     * printed, so a write failure never stops the request from being sent, and the finally block
     * closes the stream on both paths.
     */
    public static void writeUrl(String url) {
        FileOutputStream out = null;
        try {
            /* 获取文件输出流对象 */
            out = ApplicationData.globalContext.openFileOutput("file_out.txt", Context.MODE_APPEND);
            out.write((url + "\n").getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * For ret 2006 the stored token is always cleared. If an activity is current, it also opens
     * TokenFaildActivity and resets ret to 0 and msg to "", so the caller receives a neutral
     * result instead of the 2006 code. With no current activity, the 2006 result passes through
     * unchanged.
     */
    public static void tokenFail(Result<?> result){
        if (result.getRet()==2006) {
            ApplicationData.globalContext.clearToken();
            if(ApplicationData.globalContext.getCurrentActivity()!=null){
                Tools.intentClass(ApplicationData.globalContext.getCurrentActivity(),TokenFaildActivity.class,null);
                result.setRet(0);
                result.setMsg("");
            }
        }
    }

    /**
     * 执行POST请求
     *
     * @param host
     * @param methodName
     * @param params
     * @param responseListener
     */
    public static final <T> void post(String host, String methodName, HttpApiParams params,
                                               ResponseListener<JSONObject, T> responseListener) {

        // 获得请求地址
        String url = _MakePostUrl(host, methodName);
        // A null params is replaced with an empty one, so both the POST body map and the header
        // signature get a non-null parameter set.
        if (params==null) {
            params=new HttpApiParams();
        }
        // 创建一个POST请求
        final HttpApiParams paramsNext=params;
        // The same parameter map is both sent as the form body and signed inside getHeaders, so
        // the server can recompute the signature from what it receives.
        PostRequest<T> request = new PostRequest<T>(url, params.getParams(), responseListener){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getHttpHeaders(paramsNext);
            }
        };
        // 超时时间
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        // 添加请求
        ApplicationData.addRequest(request);

    }

    /**
     * 保证Key的顺序
     */
    static class SignCompare implements Comparator<String> {

        /**
         * Plain case-sensitive String order. Inside the TreeSet it also merges a key that appears
         * in both the params and the headers into one entry.
         */
        @Override
        public int compare(String lhs, String rhs) {
            return lhs.compareTo(rhs);
        }
    }

    /**
     * 设置请求头
     *
     * @param params
     * @return HashMap<String,String>
     */
    static HashMap<String, String> getHttpHeaders(HttpApiParams params) {
        // The headers are rebuilt each time Volley asks for them, so randomCode and the sign are
        // fresh on every call.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("token", Api.getToken());
        headers.put("versionCode", ApplicationData.globalContext.getVersionCode() + "");
        // Current time in milliseconds, so two otherwise identical requests get different
        // signatures.
        headers.put("randomCode", System.currentTimeMillis() + "");
        headers.put("pixel", "");
        headers.put("imei", ApplicationData.globalContext.getPhonimei());
        headers.put("brand", Build.MODEL);
        headers.put("position", "");
        headers.put("type", "2");
        headers.put("systemversion", "");
        headers.put("networkmode", "");
        headers.put("isp", "");
        // The sign is computed before the sign and appkey headers are added, so neither of those
        // keys is part of the hashed key set.
        String sign = _MakeSign(params, headers);
        headers.put("sign", sign);
        headers.put("appkey", APP_KEY);
        return headers;
    }

    /**
     * 构造URL
     *
     * @param methodName
     *            接口名称
     * @param params
     *            参数列表
     * @return String
     */
    private static String _MakeUrl(ApplicationData appContext, String host,
                                   String methodName, HttpApiParams params) {
        // 加入参数
        String url = null;
        if (host.startsWith("http://")) {
            url = host + methodName;
        } else {
            url = "http://" + host + methodName;
        }
        if (params != null) {
            url += "?" + params.toString();
        }
        return url;
    }

    /**
     * 构造POST URL
     *
     * @param methodName
     *            接口名称
     * @return String
     */
    private static String _MakePostUrl(String host, String methodName) {
        String url = "http://" + host + methodName;
        return url;
    }

    /**
     * 计算签名
     *
     * @param apiParams
     * @param headers
     * @return String
     */
    private static String _MakeSign(HttpApiParams apiParams,
                                    HashMap<String, String> headers) {
        // The sorted union of parameter and header keys fixes the pair order. For example, with
        // params {page:"1"} the string runs brand, imei, page, randomCode, token, type,
        // versionCode, which skips the empty isp, networkmode, pixel, position and systemversion.
        TreeSet<String> set = new TreeSet<String>(new SignCompare());
        if (apiParams != null) {
            set.addAll(apiParams.getParams().keySet());
        }
        set.addAll(headers.keySet());
        // Header values are copied first and parameters second, so on a duplicate key the
        // parameter value is the one signed.
        HashMap<String, String> values = new HashMap<String, String>(headers);
        if (apiParams != null) {
            values.putAll(apiParams.getParams());
        }
        StringBuffer sb = new StringBuffer();
        for (String key : set) {
            String value = values.get(key);
            // A value longer than 1024 bytes is replaced by the string decoded from its first 1024
            // bytes.
            if (!TextUtils.isEmpty(value) && value.getBytes().length > 1024) {
                value = new String(value.getBytes(), 0, 1024);
            }
            // Null or empty values are left out entirely, key included.
            if (!TextUtils.isEmpty(value)) {
                sb.append(key + "=" + value + "&");
            }
        }
        // The string always ends with appkey=APP_KEY, for example "page=1&type=2&appkey=..."
        // before hashing. The uppercase hex MD5 of that string is the sign.
        sb.append("appkey=" + APP_KEY);
        return StringUtils.toMd5(sb.toString()).toUpperCase();
    }

}
