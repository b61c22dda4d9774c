/*
 * Connects the payment platform to the Xiaomi game SDK (MiCommplatform). onAppCreate reads appId,
 * appKey and appSecret from a bundled config, starts the SDK, and opens a one-shot latch when init
 * finishes. Channel login waits on that latch, then keeps the returned uid and session in static
 * fields; getChannelUserName and the server-side real-name check both read them, and the check
 * signs them with the secret. Payment hands an already created order to miUniPay and turns its
 * result codes into the 100/101/102 codes of PaymentCallback. The expected order is onAppCreate,
 * onCreate, login, then certification or pay.
 */
package com.obtalor.PaymentSdkV2.model;

import android.app.Application;
import android.content.Context;

import com.fxlib.util.FJHttp;
import com.fxlib.util.android.FAJson;
import com.obtalor.PaymentSdkV2.ChannelRealNameResult;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.channelLogin.ChannelLoginResult;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.utils.ThreadPool;
import com.obtalor.sdk.inf.GAction;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class PlatformMI extends PlatformAdapter {
    /**
     * Static and set only by a successful loginMI, so they stay null until then. They are shared
     * by all instances and read by CertificationMI, getSignature and getChannelUserName.
     */
    private static String uid;
    private static String session;

    /**
     * Filled only in onAppCreate; every other method assumes that has already run.
     */
    private static MiAppInfo mMiAppInfo;
    private static String mAppId;
    private static String mappSecret;
    private static String mAppKey;
    private static String platIndex;

    /**
     * Starts at 1, so the single countDown in finishInitProcess releases every waiter at once. Any
     * later countDown has no effect.
     */
    private CountDownLatch mLatch = new CountDownLatch(1);

    @Override
    public void onAppCreate(Application context) {
        super.onAppCreate(context);
        Context appCtx = context.getApplicationContext();

        // Keys are dotted paths under the miConfig object of the asset file.
        FAJson miConfig = new FAJson(appCtx,
                "payment_res/joy_payment_mi.txt");
        mAppId = miConfig.optString("miConfig.appId");
        mAppKey = miConfig.optString("miConfig.appKey");
        mappSecret = miConfig.optString("miConfig.appSecret");
        GLog.e("AppId:" + mAppId);
        GLog.e("AppKey:" + mAppKey);
        // Only the secret is masked: the log shows "***" when it is set and "" when it is null or
        // empty.
        GLog.e("mappSecret:" + (mappSecret == null || mappSecret.isEmpty() ? "" : "***"));
        mMiAppInfo = new MiAppInfo();
        mMiAppInfo.setAppId(mAppId);
        mMiAppInfo.setAppKey(mAppKey);
        MiCommplatform.setNeedCheckPayment(false);
        // Init reports back through the listener. Logins requested before finishInitProcess runs
        // are held in waitForInitSuccess until the latch opens.
        MiCommplatform.Init(appCtx, mMiAppInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> list, int i) {
                //小米初始化完成，放行等待中的登录
                GLog.e("Init success1");
                mLatch.countDown();
            }

            @Override
            public void onMiSplashEnd() {

            }
        });
    }

    @Override
    public void onCreate(PaymentCallback callback) {
        GLog.e("Init success2");
        // Reports code 100 at once, without waiting for the latch. Only showChannelLogin waits for
        // init.
        MiCommplatform.getInstance().onUserAgreed(getActivity());
        callback.onCallback(100, "小米初始化成功", null);
    }


    /******************************************渠道实名认证****************************************************/
    public void CertificationMI(GAction<ChannelRealNameResult> callback) {
        GLog.i("CertificationMI QQQQ");
        ChannelRealNameResult cr = new ChannelRealNameResult();
        // The HTTP call runs on a pool thread, so the callback fires off the caller's thread. All
        // branches fill the same cr object.
        ThreadPool.getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("appId", mAppId);
                params.put("session", session);
                params.put("uid", uid);
                // Uses the uid and session from the last successful login; before any login both
                // are null.
                params.put("signature", getSignature(uid, session));
                GLog.i("map=" + params.toString());
                try {
                    String info = FJHttp.request("https://mis.migc.xiaomi.com/api/biz/service/loginvalidate", params, "post");
                    GLog.i("return info=" + info);
                    JSONObject respJson = new JSONObject(info);
                    int status = respJson.getInt("errcode");
                    // Success needs errcode 200 and adult equal to 407 or 408. Any other result,
                    // including unparsable JSON or a missing key, reports isSuccess false with no
                    // age.
                    if (200 == status) {
                        int adult = respJson.getInt("adult");
                        // adult 为 407 或 408 时才读取年龄
                        if (adult == 407 || adult == 408) {
                            cr.isSuccess = true;
                            cr.age = respJson.getInt("age");
                            callback.onResult(cr);
                        } else {
                            cr.isSuccess = false;
                            callback.onResult(cr);
                        }
                    } else {
                        cr.isSuccess = false;
                        callback.onResult(cr);
                    }
                } catch (Exception e) {
                    cr.isSuccess = false;
                    callback.onResult(cr);
                    e.printStackTrace();
                }
            }
        });

    }

    //展示小米实名认证
    private void showmiCertification(GAction<ChannelRealNameResult> callback) {
        // Same call as getRealNameResult; no dialog is shown here.
        CertificationMI(callback);
    }


    /********************************************渠道登录********************************************************/
    /***
     * 调用小米平台登录
     */
    public void loginMI(GAction<ChannelLoginResult> callback) {
        GLog.e("miLogin loginMI:");
        ChannelLoginResult cr = new ChannelLoginResult();
        // The result comes back through the listener with an SDK code and, on success, the account
        // info.
        MiCommplatform.getInstance().miLogin(getActivity(), new OnLoginProcessListener() {

            @Override
            public void finishLoginProcess(int code, MiAccountInfo info) {
                GLog.e("miLogin code:" + code);
                if (null != info) {
                    GLog.e("info:" + info.toString());
                }
                switch (code) {
                    //登录成功
                    case 0: {
                        // Saves uid and session statically before building the result, so later
                        // certification and getChannelUserName can use them.
                        try {
                            // 获取用户的登陆后的 UID（小米通行证）
                            uid = info.getUid();
                            // 获取用户的登陆的 Session
                            session = info.getSessionId();
                            cr.isSuccess = true;
                            cr.username = uid;
                            JSONObject obj = new JSONObject();
                            obj.put("appId", mAppId);
                            obj.put("session", session);
                            obj.put("uid", uid);
                            // Each value is URL-encoded before signing, so a session "a b" is
                            // signed as "a+b". getSignature concatenates the raw values instead.
                            // appId, session, uid and signature go into cr.msg as JSON.
                            obj.put("signature", HmacSHA1Encryption.HmacSHA1Encrypt("appId="
                                            + URLEncoder.encode(mAppId, "utf-8")
                                            + "&session=" + URLEncoder.encode(session, "utf-8")
                                            + "&uid=" + URLEncoder.encode(uid, "utf-8"),
                                    mappSecret));
                            cr.msg = obj.toString();
                            callback.onResult(cr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    //不回调
                    case -18006: {
                        // The callback is not invoked for this code, so the caller gets no result.
                        break;
                    }
                    //取消登录
                    case -12: {
                        cr.isSuccess = false;
                        cr.msg = "登录取消";
                        callback.onResult(cr);
                        break;
                    }
                    //登录失败
                    default: {
                        cr.isSuccess = false;
                        cr.msg = "登录失败";
                        callback.onResult(cr);
                    }
                }
            }
        });
    }

    @Override
    public String getOrderUrl(PayParam param) {
        // Returns the same fixed URL whatever param holds.
        return "https://pay.vendor.example/single_xiaomi/ordernew";
    }

    @Override
    protected void pay(PayParam param, OrderItem orderItem, final PaymentCallback callback) {
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        // orderId serves as both cpOrderId and cpUserInfo. platId becomes the product code, and
        // count is always 1.
        miBuyInfo.setCpOrderId(orderItem.orderId); //订单号唯一，必须
        miBuyInfo.setCpUserInfo(orderItem.orderId);
        miBuyInfo.setProductCode(param.platId);
        miBuyInfo.setCount(1);

        MiCommplatform.getInstance().miUniPay(getActivity(), miBuyInfo, new OnPayProcessListener() {

            @Override
            public void finishPayProcess(int code) {
                GLog.e("code:" + code);
                String msg = code + "";
                // Code 0 maps to 100 and -18004 to 102; every other code maps to 101. The raw code
                // is passed as text in the third argument, so -18003 gives (101, "支付失败",
                // "-18003").
                switch (code) {
                    case 0:
                        // 购买成功，等待服务器返回发货通知
                        callback.onCallback(100, "支付成功", msg);
                        break;
                    case -18004:
                        //支付取消
                        callback.onCallback(102, "支付取消", msg);
                        break;
                    default:
                        // 购买失败
                        callback.onCallback(101, "支付失败", msg);
                        break;
                }
            }
        });
    }

    /********************************others*****************************************************/

    private String getSignature(String uid, String session) {
        try {
            // With appId "123", session "s" and uid "u", the signed text is
            // "appId=123&session=s&uid=u". On an exception the method returns "", and that value
            // is still sent as the signature.
            return HmacSHA1Encryption.HmacSHA1Encrypt("appId=" + mAppId + "&session=" + session + "&uid=" + uid, mappSecret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    @Override
    public String getPlatName() {
        return "mi";
    }

    /***
     * 是否支持登录
     *
     * @return
     */
    @Override
    public boolean hasChannelLogin() {
        return true;
    }


    /***
     * 获取渠道用户名（从渠道登录过程中获取）
     *
     * @return
     */
    @Override
    public String getChannelUserName() {
        // Null until loginMI succeeds.
        return uid;
    }


    private void waitForInitSuccess(final GAction<Boolean> callback) {
        // If init has finished, the callback runs at once on the caller's thread. Otherwise a pool
        // thread blocks on the latch, and an interrupted wait reports false.
        if (mLatch.getCount() <= 0) {
            callback.onResult(true);
        } else {
            ThreadPool.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        mLatch.await();
                        callback.onResult(true);
                    } catch (Exception e) {
                        callback.onResult(false);
                    }
                }
            });
        }
    }

    /***
     * 显示渠道的登录页面
     *
     * @param callback
     */
    @Override
    public void showChannelLogin(final GAction<ChannelLoginResult> callback) {
        waitForInitSuccess(new GAction<Boolean>() {
            @Override
            public void onResult(Boolean data) {
                // loginMI starts on whichever thread delivered this result: the caller's if init
                // was already done, otherwise the pool thread.
                loginMI(callback);
            }
        });
    }


    @Override
    public boolean hasChannelCertification() {
        return true;
    }

    @Override
    public boolean hasChannelPreventAddition() {
        return true;
    }

    @Override
    public boolean canShowChannelRealName() {
        return false;
    }

    @Override
    public void getRealNameResult(String username, final GAction<ChannelRealNameResult> callback) {
        // username is not used; the check relies on the uid and session from the last login.
        CertificationMI(callback);
    }

    /***
     * 显示实名认证的弹窗
     *
     * @param username
     */
    @Override
    public void showChannelRealName(final String username, final GAction<ChannelRealNameResult> callback) {
        // username is ignored here as well; the call goes straight to CertificationMI.
        showmiCertification(callback);
    }

    @Override
    public void exitGame(final PaymentCallback callback) {
        // miAppExit is called on the UI thread. Only exit code 10001 leads to a callback (100);
        // any other code gives none.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MiCommplatform.getInstance().miAppExit(getActivity(), new OnExitListner() {
                    @Override
                    public void onExit(int i) {
                        if (i == 10001) {
                            callback.onCallback(100, "成功退出", null);
                        }
                    }
                });
            }
        });
    }
}
