// Stand-in for the Xiaomi game SDK, which cannot be had here: only the members this project calls.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
