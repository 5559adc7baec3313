/*
 * Two mutable static flags: a debug-test switch, off by default, and logcat logging, on.
 */
package com.pelratix.huairen.ui.manager;

public class MyDebugManager {
	// 调试模式开关
	public static boolean IS_DEBUG_TEST = false;

	// 是否打印日志logcat
	public static boolean IS_BEBUG_LOG = true;
}
