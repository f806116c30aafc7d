/*
 * Builds a multipart/form-data body by hand and hands the raw reply back. The boundary is fixed
 * when the request is created and shared by getBodyContentType and getBody, so the header and the
 * body's delimiters agree. getBody writes the text part, then the file part's headers, then the
 * compressed bitmap straight into the same buffer, then the closing delimiter.
 */
package com.lansatec.paywallet;

import android.graphics.Bitmap;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Volley request that uploads the profile picture as multipart/form-data, with the same parts as
 * ApiManager.uploadProfileImage: a "user_id" text part and an "image" file part (profile.jpg,
 * JPEG at quality 80). The listener gets the raw response; its body is JSON.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {
    /**
     * Set once per instance; building a new boundary on each call would break the match between
     * the header and the body.
     */
    private final String boundary = "----WebKitFormBoundary" + System.currentTimeMillis();
    private final String userId;
    private final Bitmap bitmap;
    private final Response.Listener<NetworkResponse> listener;

    public VolleyMultipartRequest(int method, String url, String userId, Bitmap bitmap,
                                  Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.userId = userId;
        this.bitmap = bitmap;
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        writeText(body, "--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"user_id\"\r\n\r\n"
                + userId + "\r\n");
        writeText(body, "--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"image\"; filename=\"profile.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n");
        // Runs on every getBody call, so the bitmap is compressed again each time the body is
        // requested.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, body);
        // The leading CRLF ends the image data; the two trailing dashes mark the last part.
        writeText(body, "\r\n--" + boundary + "--\r\n");
        return body.toByteArray();
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }

    private static void writeText(ByteArrayOutputStream body, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        body.write(bytes, 0, bytes.length);
    }
}
