/*
 * Adapts a Volley callback into a typed Result callback. A String or JSONObject body goes through
 * JsonUtil.fromJson into a Result, then to HttpApiClient.tokenFail, then to the abstract
 * onResponse(Result) that subclasses implement.
 */
package com.pelratix.huairen.api.network;

import com.android.volley.Response;
import com.pelratix.huairen.api.HttpApiClient;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.utils.JsonUtil;

import org.json.JSONObject;

public abstract class ResponseListener<T, M> implements Response.ErrorListener, Response.Listener<T> {

    @Override
    public void onResponse(T response) {
        // Any other response type leaves result null, and that null is still passed to tokenFail
        // and to the subclass.
        Result<M> result = null;
        if (response instanceof String) {
            result = JsonUtil.fromJson((String) response, Result.class);
        } else if (response instanceof JSONObject) {
            if (response != null) {
                result = JsonUtil.fromJson(response.toString(), Result.class);
            } else {
                result = Result.getErrorResult();
            }
        }

        HttpApiClient.tokenFail(result);
        onResponse(result);
    }

    public abstract void onResponse(Result<M> result);

}
