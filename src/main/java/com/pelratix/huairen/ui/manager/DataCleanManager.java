/*
 * Measures and empties the app's internal and external cache directories, summing sizes
 * recursively and formatting them in KB, MB or GB; a null or missing directory counts as zero.
 */
package com.pelratix.huairen.ui.manager;

import java.io.File;
import java.text.DecimalFormat;

import android.content.Context;

/**
 * 缓存大小统计与清除 (内部缓存目录和外部缓存目录)
 */
public class DataCleanManager {

	public static String getTotalCacheSize(Context context) {
		long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
		return getFormatSize(size);
	}

	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		deleteDir(context.getExternalCacheDir());
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	// 删除目录下的全部内容, 目录本身保留
	private static void deleteDir(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files != null) {
			for (File child : files) {
				// Children are emptied first because File.delete does not remove a directory that
				// still has contents; a plain file passes through deleteDir unchanged and is then
				// deleted.
				deleteDir(child);
				child.delete();
			}
		}
	}

	// 如 0KB, 12.5KB, 1.2MB
	private static String getFormatSize(long size) {
		DecimalFormat df = new DecimalFormat("0.##");
		double kb = size / 1024.0;
		// 12800 bytes give 12.5KB; 1258291 bytes give 1228.8 KB, which is 1024 or more, so the
		// result is 1.2MB.
		if (kb < 1024) {
			return df.format(kb) + "KB";
		}
		double mb = kb / 1024;
		if (mb < 1024) {
			return df.format(mb) + "MB";
		}
		return df.format(mb / 1024) + "GB";
	}
}
