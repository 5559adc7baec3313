/*
 * Keeps one process-wide manager whose SharedPreferences file is chosen by createFile. Every
 * getter and setter reads that file, so createFile must run first or they hit a null field. A
 * later createFile switches all callers to the new file.
 */
package com.pelratix.huairen.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写; createFile 选定要读写的文件
 */
public class SharePreferenceManager {

    private static SharePreferenceManager instance;
    private SharedPreferences mSharedPreferences;

    public static synchronized SharePreferenceManager getInstance() {
        if (instance == null) {
            instance = new SharePreferenceManager();
        }
        return instance;
    }

    public void createFile(Context context, String fileName) {
        // MODE_PRIVATE limits the file to this app.
        mSharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /** 未保存过时返回 "" */
    public String getValue(String key) {
        return mSharedPreferences.getString(key, "");
    }

    public void setValue(String key, String value) {
        // commit writes synchronously and returns only after the value is saved.
        mSharedPreferences.edit().putString(key, value).commit();
    }

    /** 是否接收推送, 默认接收 */
    public boolean getReceiver(String key) {
        // A missing key reads as true.
        return mSharedPreferences.getBoolean(key, true);
    }

    public void setReceiver(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).commit();
    }
}
