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
import com.pelratix.huairen.http.form.FormImage;
import com.pelratix.huairen.http.network.PostUploadRequest;
import com.pelratix.huairen.http.network.ResponseListener;
import com.pelratix.huairen.ui.activity.ApplicationData;
import com.pelratix.huairen.ui.activity.TokenFaildActivity;
import com.pelratix.utils.JsonUtil;
import com.pelratix.utils.StringUtils;
import com.pelratix.utils.Tools;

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

	public static <T> void uploadImage(String serverHost, String interfaceName, FormImage image,
			final ResponseListener<String, T> responseListener) {
		String url = _MakePostUrl(serverHost, interfaceName);
		List<FormImage> listItem = new ArrayList<FormImage>();
		listItem.add(image);
		final HttpParams paramsNext = new HttpParams();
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

	public static final <T> void get(String serverHost, String interfaceName, HttpParams params,
			Response.Listener<Result<T>> listener, Response.ErrorListener errorListener) {
		String url = _MakeUrl(ApplicationData.m_GlobalContext, serverHost, interfaceName, params);

		writeUrl(url);
		final HttpParams paramsNext = params;
		JsonRequest<Result<T>> jsonRequest = new JsonRequest<Result<T>>(Request.Method.GET, url, null, listener, errorListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return getHttpHeaders(paramsNext);
			}

			@Override
			protected Response<Result<T>> parseNetworkResponse(NetworkResponse response) {
				String data = new String(response.data);
				Result<T> result = JsonUtil.fromJson(data, new TypeToken<Result<T>>() {
				});
				tokenFail(result);
				return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
			}
		};
		DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(30000, 0, 1f);
		jsonRequest.setRetryPolicy(defaultRetryPolicy);
		ApplicationData.addRequest(jsonRequest);
	}

	public static void writeUrl(String url) {
		try {
			FileOutputStream fos = ApplicationData.m_GlobalContext.openFileOutput("file_out.txt", Context.MODE_APPEND);
			fos.write((url + "\n").getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void tokenFail(Result<?> result) {

		if (result.getRet() == 2006) {
			ApplicationData.m_GlobalContext.clearToken();
			if (ApplicationData.m_GlobalContext.getCurrentActivity() != null) {
				Tools.intentClass(ApplicationData.m_GlobalContext.getCurrentActivity(), TokenFaildActivity.class, null);
				result.setRet(0);
				result.setMsg("");
			}
		}
	}

	public static final <T> void post(String serverHost, String interfaceName, HttpParams params,
			ResponseListener<JSONObject, T> responseListener) {
		String url = _MakePostUrl(serverHost, interfaceName);
		if (params == null) {
			params = new HttpParams();
		}
		final HttpParams paramsNext = params;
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

	private static HashMap<String, String> getHttpHeaders(HttpParams params) {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("token", HttpMain.getToken());
		headers.put("versionCode", ApplicationData.m_GlobalContext.getVersionCode() + "");
		headers.put("randomCode", System.currentTimeMillis() + "");
		headers.put("pixel", "");
		headers.put("imei", ApplicationData.m_GlobalContext.getPhonimei());
		headers.put("brand", Build.MODEL);
		headers.put("position", "");
		headers.put("type", "2");
		headers.put("systemversion", "");
		headers.put("networkmode", "");
		headers.put("isp", "");
		String sign = _MakeSign(params, headers);
		headers.put("sign", sign);
		headers.put("appkey", APP_KEY);
		return headers;
	}

	private static String _MakeUrl(ApplicationData appData, String serverHost, String interfaceName, HttpParams params) {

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
	private static String _MakeSign(HttpParams params, HashMap<String, String> headers) {
		TreeSet<String> treeSet = new TreeSet<String>(new SignCompare());
		treeSet.addAll(params.getParams().keySet());
		treeSet.addAll(headers.keySet());
		headers.putAll(params.getParams());
		StringBuffer stringBuffer = new StringBuffer();
		for (Iterator<String> it = treeSet.iterator(); it.hasNext();) {
			String keyString = it.next();
			String value = headers.get(keyString);
			if (!TextUtils.isEmpty(value) && value.getBytes().length > 1024) {
				value = new String(value.getBytes(), 0, 1024);
			}
			if (!TextUtils.isEmpty(value)) {
				stringBuffer.append(keyString + "=" + value + "&");
			}
		}
		stringBuffer.append("appkey=" + APP_KEY);
		String signStr = stringBuffer.toString();
		return StringUtils.toMd5(signStr).toUpperCase();

	}
}
