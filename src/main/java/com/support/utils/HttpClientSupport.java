/*
 * Posts a JSON object as a UTF-8 application/json body through FJHttp.send and returns the reply
 * text.
 */
package com.support.utils;

import com.fxlib.util.FJHttp;

import org.json.JSONObject;

import java.io.IOException;

public class HttpClientSupport {

    /***
     * POST JSON，返回应答正文
     */
    public static String post4(String url, JSONObject param) throws IOException {
        return FJHttp.send(url, "post", "application/json", param.toString());
    }
}
