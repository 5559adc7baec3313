/*
 * Collects request parameters in insertion order. Callers either read the map directly for form
 * posts or call toString for a query string.
 */
package com.pelratix.huairen.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数: POST 时作为表单参数, GET 时由 toString() 拼成查询串
 */
public class HttpApiParams {

    /**
     * LinkedHashMap keeps insertion order. Adding an existing key replaces its value but keeps its
     * first position.
     */
    private Map<String, String> params = new LinkedHashMap<String, String>();

    public void addParams(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * key1=value1&key2=value2, 值按 UTF-8 编码
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                // Only values are URL-encoded; keys are appended as given. A null value yields
                // "key=", so {a:"x y", b:null} becomes a=x+y&b=.
                sb.append(entry.getKey()).append('=')
                        .append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every JVM must support, so this wrap only satisfies the
                // checked exception.
                throw new RuntimeException(e);
            }
        }
        return sb.toString();
    }
}
