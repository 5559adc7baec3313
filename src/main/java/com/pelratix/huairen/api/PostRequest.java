/*
 * Defines a Volley POST request that sends a string map as the form body and parses the response
 * text into a JSONObject. The ResponseListener passed in acts as both the success callback and the
 * error listener given to the base Request.
 */
package com.pelratix.huairen.api;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.pelratix.huairen.api.network.ResponseListener;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POST 请求
 *
 * @param <T>
 */
public class PostRequest<T> extends Request<JSONObject> {
    private Map<String, String> mMap;
    private ResponseListener<JSONObject, T> mListener;

    public PostRequest(String url, Map<String, String> map, ResponseListener<JSONObject, T> listener) {
        // The same listener object is passed to the base class as its error listener.
        super(Method.POST, url, listener);
        this.mListener = listener;
        this.mMap = map;
    }

    // 重写getParams方法，加入POST中的参数，返回Map
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley form-encodes this map into the POST body.
        return mMap;
    }

    // 将返回数据解析为JSONObject
    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response Content-Type header.
            String mString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(mString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {

            // Both decoding and JSON failures become a ParseError, which Volley routes to the
            // error listener instead of deliverResponse.
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    //把获取到的对象返回出去
    @Override
    protected void deliverResponse(JSONObject response) {
        mListener.onResponse(response);
    }
}
