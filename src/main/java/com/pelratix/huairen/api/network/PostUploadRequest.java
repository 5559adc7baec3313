/*
 * Builds a Volley POST whose multipart/form-data body holds one file part per FormImage, then
 * hands the response text to the listener. getBodyContentType and getBody must name the same
 * boundary, which the shared constant ensures. The listener is given to the superclass
 * constructor, which takes it as the error listener, and is also kept here for success delivery.
 */
package com.pelratix.huairen.api.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.pelratix.huairen.api.form.FormImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 图片上传请求: multipart/form-data 的 POST, 服务器返回的字符串交给 ResponseListener
 *
 * @param <T>
 */
public class PostUploadRequest<T> extends Request<String> {

    /**
     * Computed once when the class loads, so every request in the process shares this boundary.
     * The timestamp suffix makes a clash with the image bytes unlikely.
     */
    private static final String BOUNDARY = "----KongTongFormBoundary" + System.currentTimeMillis();
    private List<FormImage> mListItem;
    private ResponseListener<String, T> mListener;

    public PostUploadRequest(String url, List<FormImage> listItem, ResponseListener<String, T> listener) {
        super(Method.POST, url, listener);
        this.mListItem = listItem;
        this.mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // Each part is a --boundary line, a Content-Disposition line with name and filename, a
            // Content-Type line, a blank line, the JPEG bytes, then CRLF. An empty list yields
            // only the closing delimiter.
            for (FormImage image : mListItem) {
                bos.write(("--" + BOUNDARY + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + image.getName() + "\"; filename=\""
                        + image.getFileName() + "\"\r\n"
                        + "Content-Type: " + image.getMime() + "\r\n\r\n").getBytes("UTF-8"));
                bos.write(image.getValue());
                bos.write("\r\n".getBytes("UTF-8"));
            }
            // The two trailing dashes mark the end of the multipart body.
            bos.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // new String(byte[]) decodes with the platform default charset, not one taken from the
        // response headers. The cache headers are still parsed for Volley's cache.
        return Response.success(new String(response.data), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
