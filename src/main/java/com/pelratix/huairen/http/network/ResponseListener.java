/*
 * Adapts Volley's success callback: a String or JSONObject response is parsed into a Result with
 * JsonUtil, passed to HttpClient.tokenFail, and then handed to the abstract onResponse(Result).
 * Subclasses still implement onErrorResponse.
 */
package com.pelratix.huairen.http.network;

import com.android.volley.Response;
import com.pelratix.huairen.http.HttpClient;
import com.pelratix.huairen.http.Result;
import com.pelratix.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 对Listener的简单封装
 */
public abstract class ResponseListener<T, M> implements Response.ErrorListener, Response.Listener<T> {

	@Override
	public void onResponse(T response) {
		
		// Any response type other than String or JSONObject leaves this null, and null is then
		// passed to tokenFail and to onResponse.
		Result<M> result = null;
		if(response instanceof String) {
			result = JsonUtil.fromJson((String)response, Result.class);
		} else if(response instanceof JSONObject) {
			if(response != null) {
				result = JsonUtil.fromJson(response.toString(), Result.class);
			} else {
				result = Result.getErrorResult();
			}
		}
		
		HttpClient.tokenFail(result);
		
		onResponse(result);
    }
	
	/**
	 * 处理返回
	 * @param result
	 */
	public abstract void onResponse(Result<M> result);
}
