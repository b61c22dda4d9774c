// Stand-in for the Xiaomi game SDK, which cannot be had here: only the members this project calls.
package com.xiaomi.gamecenter.sdk;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code, com.xiaomi.gamecenter.sdk.entry.MiAccountInfo info);
}
