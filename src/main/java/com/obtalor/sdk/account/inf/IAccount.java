/*
 * Account module: reports its plat and shows a login that answers with a user name and JSON. It is
 * loaded with the app, a module name and a path.
 */
package com.obtalor.sdk.account.inf;

import android.app.Application;
import android.content.Context;

import com.obtalor.sdk.inf.GAction2;

import org.json.JSONObject;

public interface IAccount {
    String getPlat();

    void showLogin(Context context, GAction2<String, JSONObject> callback);

    void onLoad(Application app, String moduleName, String moduleDexPath);
}
