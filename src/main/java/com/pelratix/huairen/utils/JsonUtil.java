/*
 * Wraps one shared Gson instance, which can serialize objects and parse JSON into either a class
 * or a TypeToken type. The TypeToken form is needed for generic targets such as lists.
 */
package com.pelratix.huairen.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Gson 的 JSON 转换
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <M> M fromJson(String json, Class<M> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <M> M fromJson(String json, TypeToken<M> typeToken) {
        return gson.fromJson(json, typeToken.getType());
    }
}
