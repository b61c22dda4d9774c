// Stand-in for the Xiaomi game SDK, which cannot be had here: only the members this project calls.
// Sign-in and billing are not rebuilt: miLogin signs in a stand-in account, miUniPay answers unpaid
// unless a test's own call set the next payment paid.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.UUID;

public class MiCommplatform {
    /** The stand-in accounts: an adult and a minor. */
    public static final String ADULT_UID = "3150000001";
    public static final String MINOR_UID = "3150000002";

    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private static MiAppInfo appInfo;
    private static boolean needCheckPayment = true;
    private static String nextUid = ADULT_UID;
    private static int nextLoginCode = 0;
    private static boolean nextPayPaid;
    private Activity agreedActivity;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public static void setNeedCheckPayment(boolean need) {
        needCheckPayment = need;
    }

    public static void Init(Context context, MiAppInfo info, OnInitProcessListener listener) {
        appInfo = info;
        listener.finishInitProcess(new ArrayList<String>(), 0);
    }

    /** For tests: who signs in at the next miLogin, or the failure code it answers (-12 cancelled). */
    public static synchronized void setNextLogin(String uid, int code) {
        nextUid = uid;
        nextLoginCode = code;
    }

    /** For tests: the next miUniPay answers paid. */
    public static synchronized void setNextPayPaid() {
        nextPayPaid = true;
    }

    public void onUserAgreed(Activity activity) {
        agreedActivity = activity;
    }

    /**
     * The activity is ignored and no sign-in screen appears, where the real SDK shows its account
     * sign-in.
     */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        String uid;
        int code;
        synchronized (MiCommplatform.class) {
            uid = nextUid;
            code = nextLoginCode;
            nextUid = ADULT_UID;
            nextLoginCode = 0;
        }
        listener.finishLoginProcess(code, code == 0 ? new MiAccountInfo(uid, UUID.randomUUID().toString()) : null);
    }

    /**
     * The buy info is never read, so no product, count or order id is checked; the real call
     * charges for the named product.
     */
    public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
        boolean paid;
        synchronized (MiCommplatform.class) {
            paid = nextPayPaid;
            nextPayPaid = false;
        }
        listener.finishPayProcess(paid ? 0 : -18004);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(10001);
    }
}
