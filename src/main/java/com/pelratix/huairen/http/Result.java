/*
 * Holds a response's integer return code, message and a map of data keyed by string. The getData
 * overloads with a target type serialize the whole map, or one entry, to JSON with JsonUtil and
 * parse it back into that type. The static factories take their code and message from
 * ResultCodeEnums.
 */
package com.pelratix.huairen.http;

import com.google.gson.reflect.TypeToken;
import com.pelratix.utils.JsonUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Result<T> implements Serializable {

	private static final long serialVersionUID = 6378094952263624034L;
	/** 
	 * 返回码 
	 */
	private int ret;
	/** 
	 * 返回消息
	 */
	private String msg;
	
	/**
	 * 返回数据
	 */
	private Map<String, T> data = new HashMap<String, T>();
	
	public Result(){
		this.ret = 0;
		this.msg = "成功";
	} 
	
	 
	public Result(int ret, String msg) {
		this.ret = ret;
		this.msg = msg;
	}
	 

	/**
	 * The given map replaces the default empty one and may be null; only the keyed getData
	 * overloads check for a null map.
	 */
	public Result(int ret, String msg, Map<String, T> data) {
		this.ret = ret;
		this.msg = msg;
		this.data = data;
	}

	/**
	 * 获取成功返回（没有数据）
	 * @return
	 */
	public static <T> Result<T> getSuccessResult() {
		return new Result<T>(ResultCodeEnums.SUCCESS.getRet(), ResultCodeEnums.SUCCESS.getMsg());
	}
	
	/**
	 * 获取失败返回（没有数据）
	 * @return
	 */
	public static <T> Result<T> getErrorResult() {
		return new Result<T>(ResultCodeEnums.ERROR.getRet(), ResultCodeEnums.ERROR.getMsg());
	}
	
	/**
	 * 获取返回结果
	 * @param code
	 * @return
	 */
	public static <T> Result<T> getResult(ResultCodeEnums code) {
		return new Result<T>(code.getRet(), code.getMsg());
	}
	
	/**
	 * 添加数据
	 * @param key
	 * @param value
	 */
	public void putData(String key, T value) {
		data.put(key, value);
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
	 * Converts the whole map by a JSON round trip, so the target type must match the map's JSON
	 * shape, for example an object whose fields are the map's keys.
	 */
	public <M> M getData(TypeToken<M> token) {
		String json = JsonUtil.toJson(data);
		M t = JsonUtil.fromJson(json, token);
		return t;
	}
	
	public <M> M getData(Class<M> clzz) {
		String json = JsonUtil.toJson(data);
		M t = JsonUtil.fromJson(json, clzz);
		return t;
	}
	
	/**
	 * Only the value under key is converted; a missing key or a null map serializes null before
	 * parsing.
	 */
	public <M> M getData(String key,Class<M> clzz) {
		String json = JsonUtil.toJson(data == null ? null : data.get(key));
		M t = JsonUtil.fromJson(json, clzz); 
		return t;
	}

	public <M> M getData(String key,TypeToken<M> token) {
		String json = JsonUtil.toJson(data == null ? null : data.get(key));
		M t = JsonUtil.fromJson(json, token);
		return t;
	}
	
	public void setData(Map<String, T> data) {
		this.data = data;
	}


	
}
