/*
 * One static helper that passes a tag and a message to Android's log.
 */
package com.pelratix.huairen.utils;

import android.util.Log;

/** 
 * 以 Log.e 级别输出日志信息
 */
public class LogTools{
	public static void showLog(String cla,String str){
		Log.e(cla, str);
	}
}
