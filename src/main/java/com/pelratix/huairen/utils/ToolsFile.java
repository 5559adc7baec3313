/*
 * Opens an HTTP input stream for a URL and drains any input stream into a byte array.
 * downLoadFileToSdcard chains the two.
 */
package com.pelratix.huairen.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ToolsFile {

	/**
	 * 通过url拿输入流
	 * @param urlStr
	 * @return
	 * @throws IOException
	 */
	public  static final InputStream getFromUrl(String urlStr)
			throws IOException {
		// Connects and returns the connection's stream, which the caller owns. An HTTP error
		// status makes getInputStream throw IOException.
		URL url = new URL(urlStr);
		HttpURLConnection httpUrlConnection = (HttpURLConnection) url
				.openConnection();
		httpUrlConnection.setDoInput(true);
		httpUrlConnection.connect();
		InputStream input = httpUrlConnection.getInputStream();
		return input;
	}
	
	/**
	 * 读取输入流
	 * @param inputstream
	 * @return
	 * @throws IOException
	 */
	public final static byte[] readBytes(InputStream inputstream) throws IOException {   
	  // Copies in 1024-byte chunks until read returns -1. A failure mid-read is printed and null
	  // is returned, and the input stream is not closed here.
	  ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();   
	  byte bytes[] = null;   
	  try {   
	   byte buffer[] = new byte[1024];   
	   int readLength;   
	   while ((readLength = inputstream.read(buffer)) != -1)   
	    bytearrayoutputstream.write(buffer, 0, readLength);   
	   bytes = bytearrayoutputstream.toByteArray();   
	  } catch (Throwable throwable) {   
	   throwable.printStackTrace();   
	  } finally {   
	   bytearrayoutputstream.close();   
	  }   
	  return bytes;   
	}
}
