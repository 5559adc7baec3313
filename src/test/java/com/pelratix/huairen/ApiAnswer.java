package com.pelratix.huairen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.moden.USerInfoModen;
import com.pelratix.huairen.ui.activity.ApplicationData;
import com.pelratix.huairen.utils.SharePreferenceManager;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/** Calls one method of api/Api.java as the screens do and waits for what its listener receives. */
public class ApiAnswer<M> extends ResponseListener<JSONObject, M> {

    public interface Post<M> {
        void send(Map<String, String> map, ResponseListener<JSONObject, M> listener);
    }

    public interface Get<M> {
        void send(Map<String, String> map, Response.Listener<Result<M>> listener, Response.ErrorListener error);
    }

    private Result<M> result;
    private VolleyError error;
    private boolean done;

    @Override
    public void onErrorResponse(VolleyError e) {
        error = e;
        done = true;
    }

    @Override
    public void onResponse(Result<M> r) {
        result = r;
        done = true;
    }

    /** A POST call of Api with the parameters given as key, value, key, value... */
    public static <M> Result<M> post(Post<M> call, String... keyValues) {
        ApiAnswer<M> a = new ApiAnswer<>();
        call.send(params(keyValues), a);
        return a.await();
    }

    public static <M> Result<M> get(Get<M> call, String... keyValues) {
        ApiAnswer<M> a = new ApiAnswer<>();
        call.send(params(keyValues), a::onResponse, a);
        return a.await();
    }

    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private Result<M> await() {
        long end = System.currentTimeMillis() + 15000;
        while (!done) {
            if (System.currentTimeMillis() > end) {
                fail("no answer in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (error != null) {
            throw new AssertionError("request failed: " + error, error);
        }
        return result;
    }

    /** Logs in through Api.login and keeps the token where NoLoginActivity keeps it. */
    public static String logIn(String phone, String password) {
        Result<USerInfoModen> r = post(Api::login, "userName", phone, "password", password);
        assertEquals(r.getMsg(), 1, r.getRet());
        String token = r.getData(new TypeToken<USerInfoModen>() {}).getToken();
        setToken(token);
        return token;
    }

    public static void setToken(String token) {
        SharePreferenceManager prefs = SharePreferenceManager.getInstance();
        prefs.createFile(ApplicationData.globalContext, "file_user_info");
        prefs.setValue("user_info_token", token);
    }
}
