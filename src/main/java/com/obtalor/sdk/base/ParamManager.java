/*
 * Reads one entry of the loaded config's params, or defValue when it is absent.
 */
package com.obtalor.sdk.base;

import com.obtalor.sdk.base.config.GameBaseConfig;

public class ParamManager {

    public static String getParamsKey(String key, String defValue) {
        return GameBaseConfig.getInstance().getParams().optString(key, defValue);
    }
}
