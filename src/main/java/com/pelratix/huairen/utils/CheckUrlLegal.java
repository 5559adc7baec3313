/*
 * Checks a URL by sending an HTTP HEAD request and calling it valid when the status code does not
 * start with 4 or 5.
 */
package com.pelratix.huairen.utils;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

public class CheckUrlLegal {
	
	private static CheckUrlLegal instence=null;
	
	
	public static CheckUrlLegal getInstence(){
		if(instence==null){
			instence=new CheckUrlLegal();
		}
		return instence;
	}
	private Thread mThread;
    HttpClient mHttpClient = null;
    /**
     * Blocks until the request finishes. The client is created on first use and then reused. Any
     * exception, such as a malformed URL or a network failure, gives false.
     */
    public boolean validStatusCode(String url) {
        boolean isValidUrl = false;
        if (mHttpClient == null) {
            mHttpClient = new DefaultHttpClient();
        }
        try {
            HttpHead httpGet = new HttpHead(url);
            HttpResponse response = mHttpClient.execute(httpGet);

            int code = response.getStatusLine().getStatusCode();
            String codeString = String.valueOf(code);
            if (!codeString.startsWith("4") && !codeString.startsWith("5")) {
                isValidUrl = true;
            }
        } catch (Exception e) {
        }
        return isValidUrl;
    }
}
