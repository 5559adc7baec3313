/*
 * Volley request that POSTs a form of string pairs and passes the reply body, parsed as a
 * JSONObject, to a ResponseListener. The generic T is not used in parsing; it only types the
 * listener.
 */
package com.pelratix.huairen.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.pelratix.huairen.http.network.ResponseListener;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @param <T> 为java 对象的类型
 */
public class PostRequest<T> extends Request<JSONObject> {

    /**
     * POST请求的监听器
     */
    private ResponseListener<JSONObject, T> mListener;
    /**
     * 请求的参数
     */
    private Map<String, String> mMap;



    /**
     * 默认创建一个POST请求
     *
     * @param strUrl         请求的地址
     * @param paramsMap      请求的参数
     * @param responseListener 回调监听
     */
    public PostRequest(String strUrl, Map<String, String> paramsMap,
                       ResponseListener<JSONObject, T> responseListener) {
        // 调用super
        super(Method.POST, strUrl, responseListener);
        // The same listener is also passed to super as the error listener, so it receives both
        // successes and Volley errors.
        mListener = responseListener;
        mMap = paramsMap;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley form-encodes this map as the request body; a null map sends no body.
        return mMap;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> result;
        try {
            // Decodes using the charset from Content-Type, falling back to Volley's default when
            // none is given.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            result = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both failure types become a ParseError, which Volley sends to the error listener
            // instead of deliverResponse.
            result = Response.error(new ParseError(e));
        } catch (JSONException je) {
            result = Response.error(new ParseError(je));
        }
        return result;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // Runs on Volley's delivery thread, which is the main thread by default, and only after
        // parseNetworkResponse has succeeded.
        mListener.onResponse(response);
    }
}
