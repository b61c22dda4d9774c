// Stand-in for the Xiaomi game SDK, which cannot be had here: only the members this project calls.
package com.xiaomi.gamecenter.sdk;

public interface OnInitProcessListener {
    void finishInitProcess(java.util.List<String> list, int code);

    void onMiSplashEnd();
}
