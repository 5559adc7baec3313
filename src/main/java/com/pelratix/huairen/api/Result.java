/*
 * Holds an API result: an int code ret, a message msg, and a map data of named payload values. The
 * static factories build code-and-message results from ResultCodeEnums. The getData overloads
 * convert all of data, or one entry, into a caller-chosen type by serializing it to JSON with
 * JsonUtil and parsing it back.
 */
package com.pelratix.huairen.api;

import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.utils.JsonUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Result <T> implements Serializable {

    private static final long serialVersionUID = 6378094952263624034L;
    /**
     * 返回码
     */
    private int ret;
    /**
     * 返回信息
     */
    private String msg;

    private Map<String, T> data = new HashMap<String, T>();

    public static <T> Result<T> getSuccessResult() {
        return new Result<T>(ResultCodeEnums.SUCCESS.getRet(),
                ResultCodeEnums.SUCCESS.getMsg());
    }
    public static <T> Result<T> getErrorResult() {
        return new Result<T>(ResultCodeEnums.ERROR.getRet(),
                ResultCodeEnums.ERROR.getMsg());
    }
    public static <T> Result<T> getResult(ResultCodeEnums resultCodeEnums) {
        return new Result<T>(resultCodeEnums.getRet(),
                resultCodeEnums.getMsg());
    }

    public void putData(String key, T t) {
        data.put(key, t);
    }

    /**
     * A default result has ret 0 and msg "成功", with an empty data map.
     */
    public Result() {
        ret = 0;
        msg = "成功";
    }

    public Result(int ret, String msg) {
        this.ret = ret;
        this.msg = msg;
    }

    /**
     * Stores the given map itself, not a copy.
     */
    public Result(int ret, String msg, Map<String,T> data) {
        this.ret = ret;
        this.msg = msg;
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Map<String, T> getData() {
        return data;
    }

    /**
     * Converts the whole data map into M by a JSON round trip. For example, a map of generic
     * objects can be rebuilt as a typed bean.
     */
    public <M> M getData(TypeToken<M> typeToken) {
        String json = JsonUtil.toJson(data);
        M m = JsonUtil.fromJson(json, typeToken);
        return m;
    }

    public <M> M getData(Class<M> clzz) {
        String json = JsonUtil.toJson(data);
        M m = JsonUtil.fromJson(json, clzz);
        return m;
    }

    public <M> M getData(String key, Class<M> clzz) {
        // A null data map, or a missing key, passes null to toJson. The result is whatever
        // JsonUtil.fromJson gives for that JSON.
        String json = JsonUtil.toJson(data == null ? null : data.get(key));
        M m = JsonUtil.fromJson(json, clzz);
        return m;
    }

    public <M> M getData(String key, TypeToken<M> typeToken) {
        String json = JsonUtil.toJson(data == null ? null : data.get(key));
        M m = JsonUtil.fromJson(json, typeToken);
        return m;
    }

    public void setData(Map<String,T> data) {
        this.data = data;
    }

}
