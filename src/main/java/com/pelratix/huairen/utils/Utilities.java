/*
 * Converts between strings and UTF-8 bytes, mapping null to an empty array or string, and writes a
 * byte array to a file.
 */
package com.pelratix.huairen.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class Utilities {

	private static String LOG = "Utilites";

	/**
	 * 获取字符串的bytes数组
	 * 
	 * @param string
	 * @return
	 */
	public static byte[] getUTF8Bytes(String string) {
		byte[] bs;
		if (string == null) {
			bs = new byte[0];
		} else {
			try {
				bs = string.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				try {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					DataOutputStream dos = new DataOutputStream(bos);
					dos.writeUTF(string);
					byte[] jdata = bos.toByteArray();
					bos.close();
					dos.close();
					bs = new byte[jdata.length - 2];
					System.arraycopy(jdata, 2, bs, 0, bs.length);
				} catch (IOException ex) {
					bs = new byte[0];
				}
			}
		}
		return bs;
	}

	/**
	 * 将字节转换成字符串
	 * 
	 * @param b
	 * @return
	 */
	public static String getUTF8String(byte[] b) {
		return b == null ? "" : getUTF8String(b, 0, b.length);
	}

	/**
	 * 从指定的byte数组第offset位置开始的len个字节转换成字符串
	 * 
	 * @param b
	 * @param offset
	 * @param len
	 * @return
	 */
	public static String getUTF8String(byte[] b, int offset, int len) {
		String s = "";
		try {
			// An offset or length outside the array throws IndexOutOfBoundsException, which is not
			// caught here. An encoding failure leaves the empty string.
			s = b == null ? "" : new String(b, offset, len, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return s;
	}

	/**
	 * 将内容写入文件
	 * 
	 * @param file
	 *            写入的文件
	 * @param bytes
	 *            字节内容
	 * @return 是否写入成功
	 */
	public static boolean saveToFile(File file, byte[] bytes) {
		// The file must have a parent path, and any missing directories are created. The stream
		// truncates the file, and true is returned only after write and flush succeed. An
		// IOException is logged and gives false.
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream fos = null;
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			fos = new FileOutputStream(file);
			fos.write(bytes);
			fos.flush();
			return true;
		} catch (IOException e) {
			Log.w(LOG, "Failed to save to file: " + file.getAbsolutePath());
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
		return false;
	}
}
