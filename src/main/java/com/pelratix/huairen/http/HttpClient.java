/*
 * Builds and queues the app's HTTP calls through Volley, a GET that parses JSON into a Result, a
 * form POST and a single-image upload, each handed to ApplicationData's queue. Every request gets
 * the same header set from getHttpHeaders, which signs the request's params together with those
 * headers, so the signature is recomputed whenever Volley asks for headers. GET responses pass
 * through tokenFail before delivery, and GET URLs are also appended to a local file by writeUrl.
 */
package com.pelratix.huairen.http;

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
import com.pelratix.huairen.api.HttpApiParams;
import com.pelratix.huairen.api.PostRequest;
import com.pelratix.huairen.api.Result;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONObject;

public class HttpClient {
	public static final String APP_KEY = "1466127786000";
	private static final String TAG = "HttpClient";

	/**
	 * Orders sign keys by plain String order, which is case-sensitive, so "Zeta" sorts before
	 * "apple"; the casts hold because only String keys are added.
	 */
	static class SignCompare implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {
			String s1 = (String) lhs;
			String s2 = (String) rhs;
			return s1.compareTo(s2);
		}

	}

	public static HttpClient newHttp() {
		return new HttpClient();
	}

	/**
	 * Sends one image with headers signed over empty params, so only the header values enter the
	 * signature; the response body is delivered as the raw string.
	 */
	public static <T> void uploadImage(String serverHost, String interfaceName, FormImage image,
			final ResponseListener<String, T> responseListener) {
		String url = _MakePostUrl(serverHost, interfaceName);
		List<FormImage> listItem = new ArrayList<FormImage>();
		listItem.add(image);
		final HttpApiParams paramsNext = new HttpApiParams();
		PostUploadRequest<T> multipartRequest = new PostUploadRequest<T>(url, listItem, responseListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return getHttpHeaders(paramsNext);
			}

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				String data = new String(response.data);
				return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
			}
		};
		ApplicationData.addRequest(multipartRequest);
	}

	public static final <T> void get(String serverHost, String interfaceName, HttpApiParams params,
			Response.Listener<Result<T>> listener, Response.ErrorListener errorListener) {
		// A null params gives a URL with no query string, while headers are then signed over an
		// empty param set.
		String url = _MakeUrl(ApplicationData.globalContext, serverHost, interfaceName, params);

		writeUrl(url);
		final HttpApiParams paramsNext = params != null ? params : new HttpApiParams();
		JsonRequest<Result<T>> jsonRequest = new JsonRequest<Result<T>>(Request.Method.GET, url, null, listener, errorListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return getHttpHeaders(paramsNext);
			}

			@Override
			protected Response<Result<T>> parseNetworkResponse(NetworkResponse response) {
				String data = new String(response.data);
				// Runs tokenFail before success is returned, so listeners see a result whose code
				// may already have been reset.
				Result<T> result = JsonUtil.fromJson(data, new TypeToken<Result<T>>() {
				});
				tokenFail(result);
				return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
			}
		};
		// A 30000 ms timeout with zero retries and multiplier 1 means a single attempt that fails
		// after 30 seconds.
		DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(30000, 0, 1f);
		jsonRequest.setRetryPolicy(defaultRetryPolicy);
		ApplicationData.addRequest(jsonRequest);
	}

	public static void writeUrl(String url) {
		FileOutputStream fos = null;
		try {
			// MODE_APPEND keeps earlier lines, so the file grows by one URL per GET.
			fos = ApplicationData.globalContext.openFileOutput("file_out.txt", Context.MODE_APPEND);
			fos.write((url + "\n").getBytes());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void tokenFail(Result<?> result) {

		// On code 2006 the stored token is always cleared, but ret and msg are reset to 0 and
		// empty only when an activity is current; otherwise the listener still receives 2006.
		if (result.getRet() == 2006) {
			ApplicationData.globalContext.clearToken();
			if (ApplicationData.globalContext.getCurrentActivity() != null) {
				Tools.intentClass(ApplicationData.globalContext.getCurrentActivity(), TokenFaildActivity.class, null);
				result.setRet(0);
				result.setMsg("");
			}
		}
	}

	public static final <T> void post(String serverHost, String interfaceName, HttpApiParams params,
			ResponseListener<JSONObject, T> responseListener) {
		String url = _MakePostUrl(serverHost, interfaceName);
		if (params == null) {
			params = new HttpApiParams();
		}
		final HttpApiParams paramsNext = params;
		// The params map is sent as the POST body and the same object is signed in getHeaders, so
		// both sides see identical values.
		PostRequest<T> jsonRequest = new PostRequest<T>(url, params.getParams(), responseListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return getHttpHeaders(paramsNext);
			}

		};
		DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(30000, 0, 1f);
		jsonRequest.setRetryPolicy(defaultRetryPolicy);
		ApplicationData.addRequest(jsonRequest);

	}

	private static HashMap<String, String> getHttpHeaders(HttpApiParams params) {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("token", HttpMain.getToken());
		headers.put("versionCode", ApplicationData.globalContext.getVersionCode() + "");
		// The current time in milliseconds differs on each call, so two calls for one request
		// yield different signs.
		headers.put("randomCode", System.currentTimeMillis() + "");
		headers.put("pixel", "");
		headers.put("imei", ApplicationData.globalContext.getPhonimei());
		headers.put("brand", Build.MODEL);
		headers.put("position", "");
		headers.put("type", "2");
		headers.put("systemversion", "");
		headers.put("networkmode", "");
		headers.put("isp", "");
		// Sign is computed before "sign" and "appkey" are put in the map, so neither of those
		// headers is part of the signed string.
		String sign = _MakeSign(params, headers);
		headers.put("sign", sign);
		headers.put("appkey", APP_KEY);
		return headers;
	}

	private static String _MakeUrl(ApplicationData appData, String serverHost, String interfaceName, HttpApiParams params) {

		String url;
		if (serverHost.startsWith("http://"))
			url = serverHost + interfaceName;
		else
			url = "http://" + serverHost + interfaceName;
		if (params != null) {
			url += ("?" + params.toString());
		}
		return url;
	}

	private static String _MakePostUrl(String serverHost, String interfaceName) {
		String url;
		url = "http://" + serverHost + interfaceName;
		return url;
	}

	// Upper-case MD5 of the non-empty key=value pairs (sorted by key) followed by the app key
	private static String _MakeSign(HttpApiParams params, HashMap<String, String> headers) {
		TreeSet<String> treeSet = new TreeSet<String>(new SignCompare());
		treeSet.addAll(params.getParams().keySet());
		treeSet.addAll(headers.keySet());
		// Params are put after headers, so a param whose key matches a header key replaces that
		// header's value in the signed string.
		HashMap<String, String> values = new HashMap<String, String>(headers);
		values.putAll(params.getParams());
		StringBuffer stringBuffer = new StringBuffer();
		for (Iterator<String> it = treeSet.iterator(); it.hasNext();) {
			String keyString = it.next();
			String value = values.get(keyString);
			// Values over 1024 bytes are cut to their first 1024 bytes, in the platform's default
			// encoding, before signing.
			if (!TextUtils.isEmpty(value) && value.getBytes().length > 1024) {
				value = new String(value.getBytes(), 0, 1024);
			}
			// Empty headers such as pixel or position are skipped; with, say, only a=1 and type=2
			// non-empty, the string would be "a=1&type=2&appkey=" followed by APP_KEY.
			if (!TextUtils.isEmpty(value)) {
				stringBuffer.append(keyString + "=" + value + "&");
			}
		}
		stringBuffer.append("appkey=" + APP_KEY);
		String signStr = stringBuffer.toString();
		return StringUtils.toMd5(signStr).toUpperCase();

	}
}
