/*
 * Loads a JSON object from an app asset and lets the one-argument optString read nested values by
 * a dotted path. readAsset parses the file and copies its top-level entries into the map that the
 * JSONObject constructor takes.
 */
package com.fxlib.util.android;

import android.content.Context;

import com.fxlib.util.FJHttp;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/***
 * assets 中的 JSON 文件，optString 按 "a.b" 路径读取
 */
public class FAJson extends JSONObject {

    public FAJson(Context context, String assetPath) {
        super(readAsset(context, assetPath));
    }

    private static Map<String, Object> readAsset(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            JSONObject json = new JSONObject(FJHttp.readAll(in));
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.get(key));
            }
            return map;
        } catch (Exception e) {
            // Any read or parse failure becomes an IllegalStateException naming the asset, so
            // construction fails instead of yielding an empty object.
            throw new IllegalStateException("asset " + assetPath, e);
        }
    }

    @Override
    public String optString(String path) {
        String[] keys = path.split("\\.");
        JSONObject obj = this;
        // For "a.b.c" the loop steps into a, then b, and c is read last. A missing or non-object
        // segment gives "". The final read uses the two-argument form, so it does not recurse
        // here. A key containing a dot can't be reached.
        for (int i = 0; i < keys.length - 1 && obj != null; i++) {
            obj = obj.optJSONObject(keys[i]);
        }
        return obj == null ? "" : obj.optString(keys[keys.length - 1], "");
    }
}
