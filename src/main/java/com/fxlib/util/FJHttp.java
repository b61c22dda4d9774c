/*
 * Sends blocking HTTP requests and returns the response body as UTF-8 text. request turns a map
 * into a URL-encoded form and hands it to send. send opens the connection, always writes a body,
 * raises any status of 400 or more as an IOException, and reads the reply through readAll. Each
 * wait is bounded by the 10-second connect and read timeouts.
 */
package com.fxlib.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class FJHttp {

    /***
     * 以表单提交参数，返回应答正文
     */
    public static String request(String url, HashMap<String, String> params, String method) throws IOException {
        StringBuilder form = new StringBuilder();
        // Keys and values are each encoded, and '&' goes only between pairs, in HashMap order;
        // e.g. {a=1, b=x y} gives a=1&b=x+y. An empty map sends an empty body.
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return send(url, method, "application/x-www-form-urlencoded", form.toString());
    }

    public static String send(String url, String method, String contentType, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // The method is upper-cased, so callers may pass "post".
            conn.setRequestMethod(method.toUpperCase());
            conn.setRequestProperty("Content-Type", contentType + "; charset=UTF-8");
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            // 4xx and 5xx replies never reach readAll; the exception message carries the code and
            // the url.
            if (conn.getResponseCode() >= 400) {
                throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                return readAll(in);
            }
        } finally {
            // Runs after success and after failure alike.
            conn.disconnect();
        }
    }

    public static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream res = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Collects every chunk and decodes once at the end, so a multi-byte UTF-8 character split
        // across two 4096-byte reads still decodes correctly.
        for (int n; (n = in.read(buf)) > 0; ) {
            res.write(buf, 0, n);
        }
        return res.toString("UTF-8");
    }
}
