/*
 * Maps JSON onto plain classes by reflection. parseJson creates an instance through the no-arg
 * constructor. For each field declared on that class it calls the public setter named set plus the
 * capitalized field name, with the same-named key read by the getter that matches the field type.
 * List fields are filled element by element according to their generic type, and any other type is
 * parsed recursively as a nested object. parseArrayJson applies this to every object in a named
 * array, and the String overload first runs convertStandardJSONString. The small getters return 0,
 * null or a given default instead of throwing.
 */
package com.pelratix.huairen.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONObject工具－基于系统自带JSONObject的解析工具，通过反射调用set方法赋值。
 */
public class JSONObjectUtil{
	

	/**
	 * Never returns null: if the key is missing it returns an empty list, and on a later failure
	 * it returns the items parsed so far.
	 */
	public static <T>List<T> parseArrayJson(JSONObject jsonObject, final String name, Class<T> clazz){
		List<T> list = new ArrayList<T>();
		try {
			JSONArray jsonArray = jsonObject.getJSONArray(name);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				list.add(parseJson(jsonArray.getJSONObject(i),clazz));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	@SuppressWarnings("unused")
	public static <T> T parseJson(String jsonObject, Class<T> clazz) {
		T t = null;
		String json = convertStandardJSONString(jsonObject);
		try {
			JSONObject jo = new JSONObject(json);
			return (T) parseJson(jo, clazz);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return t;
	}

	@SuppressWarnings("unused")
	public static <T> T parseJson(JSONObject jsonObject, Class<T> clazz) {
		// Only fields declared on clazz itself are visited, not inherited ones, while getMethod
		// finds any public setter, including inherited ones.
		Field[] fields = clazz.getDeclaredFields();
		T t = null;
		try {
			// Without an accessible no-arg constructor the method catches the error and returns
			// null.
			t = clazz.newInstance();
			for (Field f : fields) {
				String fName = f.getName();

				// For example, field "name" of type String needs a public setName(String) and
				// reads key "name".
				String setMethodName = "set" + fName.substring(0, 1).toUpperCase() + fName.substring(1);
				// 上面的set+首字母大写
				Class fDeclaringClass = f.getType();// 参数类型
				// A missing key, a wrong value type or a missing setter only skips this field,
				// which keeps its default; an exception thrown by a setter ends the loop and
				// returns the object filled so far.
				try {
					Method setMethod = clazz.getMethod(setMethodName, fDeclaringClass);
					
					// Types are told apart by their toString text: "class ..." for reference
					// types, and the bare name such as "int" for primitives.
					if (fDeclaringClass.toString().equals("class java.lang.String")) {
						// 如果属性为String
						String v = jsonObject.getString(fName);
						// org.json returns "null" for a JSON null, so that text, in any case, is
						// turned into a real null.
						if("null".equalsIgnoreCase(v)){
							v = null;
						}
						setMethod.invoke(t, v);

					} else if (fDeclaringClass.toString().equals("class java.lang.Integer")) {
						// 如果属性为Integer
						setMethod.invoke(t, jsonObject.getInt(fName));
					
					} else if (fDeclaringClass.toString().equals("int")) {
						// 如果属性为int
						setMethod.invoke(t, jsonObject.getInt(fName));
					
					} else if(fDeclaringClass.toString().equals("double")){
						//如果属性是double
						setMethod.invoke(t, jsonObject.getDouble(fName));
					
					}else if (fDeclaringClass.toString().equals("class java.lang.Double")){
						
						 setMethod.invoke(t,jsonObject.getDouble(fName));
					
					} else if(fDeclaringClass.toString().equals("class java.lang.Boolean") || fDeclaringClass.toString().equals("boolean")){
						//如果是boolean
						setMethod.invoke(t, jsonObject.getBoolean(fName));
						
					}else if (fDeclaringClass.toString().equals("class java.lang.Long") || fDeclaringClass.toString().equals("long")) {
						// 如果属性为Long
						
						setMethod.invoke(t, jsonObject.getLong(fName));
					} else if (fDeclaringClass.toString().equals("float")) {
						// 如果属性为float
						setMethod.invoke(t, (float) jsonObject.getDouble(fName));
					}
			
					// 如果属性为List（JSON数组）
					else if (fDeclaringClass.toString().equals("interface java.util.List")) {
						JSONArray jsonArray = jsonObject.getJSONArray(fName);
						List list = new ArrayList();
						//得到泛型
					    ParameterizedType pt = (ParameterizedType) f.getGenericType();
					    // The first type argument, e.g. Integer for List<Integer>, decides how
					    // each element is read.
					    Type type = pt.getActualTypeArguments()[0];

						int length = jsonArray.length();
						for (int i = 0; i < length; i++) {
							 
							if("class java.lang.String".equals(type.toString())){
								list.add(jsonArray.getString(i));
							}else if("class java.lang.Integer".equals(type.toString())){
								list.add(jsonArray.getInt(i));
							}else if("class java.lang.Double".equals(type.toString())){
								list.add(jsonArray.getDouble(i));
							}else if("class java.lang.Boolean".equals(type.toString())){
								list.add(jsonArray.getBoolean(i));
							}else if("class java.lang.Long".equals(type.toString())){
								list.add(jsonArray.getLong(i));
							}else{
								try {
									JSONObject itemJson = jsonArray.getJSONObject(i);
									// Element classes are loaded by name after removing the "class
									// " prefix; if the class is not found, only that element is
									// skipped.
									Object obj =  parseJson(itemJson,Class.forName((type.toString()).replace("class ", "")));
									list.add(obj);
								} catch (ClassNotFoundException e) {
									e.printStackTrace();
								}
							}
						}
						setMethod.invoke(t, list);
					} else {
						// 否则为对象
						Object obj = parseJson(jsonObject.getJSONObject(fName), fDeclaringClass);
						setMethod.invoke(t, obj);
					}

				} catch (JSONException e) {
				} catch (NoSuchMethodException e) {
				}

			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return t;
	}
   /**
    * 安全取值，解析出错时返回默认值
    * */
	public static int getInt(JSONObject jsonObject, String key) {
		// Gives 0 when the key is missing or its value is not numeric.
		int code = 0;
		try {
			code = jsonObject.getInt(key);
		} catch (JSONException e) {
		}
		return code;
	}

	public static JSONArray getJSONArray(JSONObject jsonObject, String key) {
		JSONArray str = null;
		try {
			str = jsonObject.getJSONArray(key);
		} catch (JSONException e) {
		}
		return str;
	}

	/**
	 * The default is returned when the key is missing or its value is not a number.
	 */
	public static long getLong(JSONObject jsonObject, String key, long defaultValue) {
		long v = defaultValue;
		try {
			v = jsonObject.getLong(key);
		} catch (JSONException e) {
		}
		return v;
	}

	/**
	 * Repairs JSON text whose nested objects arrive as escaped strings. For example,
	 * {"a":"{\"b\":1}"} loses its backslashes, then its }" and "{ pairs, and becomes
	 * {"a":{"b":1}}. A missing value is filled with an empty string, so {"a":,"b":1} becomes
	 * {"a":"","b":1}. These replacements work on the whole text, including inside string values.
	 */
	public static String convertStandardJSONString(String data_json) {
		if (data_json != null && data_json.startsWith("\ufeff")) {
			data_json = data_json.substring(1);
		}
		// 所有\都去掉
		data_json = data_json.replace("\\", "");
		// }"替换成}
		data_json = data_json.replace("}\"", "}");
		// "{ 替换成{
		data_json = data_json.replace("\"{", "{");
		// 去掉 " 前面的空格
		data_json = data_json.replace(" \"", "\"");
		// :," 替换成:"",
		data_json = data_json.replace(":,\"", ":\"\",");
		// :} 替换成:""}
		data_json = data_json.replace(":}", ":\"\"}");
		return data_json;
	}

	public static String getString(JSONObject jsonObject, String key) {
		String str = null;
		try {
			str = jsonObject.getString(key);
		} catch (JSONException e) {
		}
		return str;
	}
}
