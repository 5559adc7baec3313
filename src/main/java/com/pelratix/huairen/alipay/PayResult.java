/*
 * Parses an Alipay result string made of key={value} items joined by ';'. Only the resultStatus
 * and result values are kept and other keys are ignored. Both getters return null when the input
 * is empty or the key is absent.
 */
package com.pelratix.huairen.alipay;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付结果, 解析 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

    /**
     * Group 1 is the key and group 2 the braced value. The lazy match plus the lookahead ends a
     * value only at a '}' followed by ';key={' or by the end. For example,
     * resultStatus={9000};result={a}b} gives 9000 and a}b.
     */
    private static final Pattern ITEM = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL);
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        Matcher m = ITEM.matcher(rawResult);
        while (m.find()) {
            if ("resultStatus".equals(m.group(1))) {
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                resultStatus = m.group(2);
            } else if ("result".equals(m.group(1))) {
                result = m.group(2);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
