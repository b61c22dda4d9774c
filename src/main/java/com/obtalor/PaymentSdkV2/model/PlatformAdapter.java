/*
 * Base for a channel platform. Subclasses supply login, real-name, exit and the channel's own pay
 * step, while pay here first obtains an order id. pay moves to the shared pool and posts platId
 * and the plat name as a form to getOrderUrl. It then reads orderId from the JSON reply and calls
 * the protected pay overload on that same pool thread. getActivity reads SDKConfig, so it is null
 * until an activity has set itself there.
 */
package com.obtalor.PaymentSdkV2.model;

import android.app.Activity;
import android.app.Application;

import com.fxlib.util.FJHttp;
import com.obtalor.PaymentSdkV2.ChannelRealNameResult;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.inf.IChannelLogin;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.utils.ThreadPool;
import com.obtalor.sdk.inf.GAction;

import org.json.JSONObject;

import java.util.HashMap;

/***
 * 渠道平台的基类：登录、实名、支付与退出由各渠道实现
 */
public abstract class PlatformAdapter implements IChannelLogin {

    /**
     * Does nothing by default; GApplication calls it once, right after registering the platform.
     */
    public void onAppCreate(Application context) {
    }

    public abstract void onCreate(PaymentCallback callback);

    public Activity getActivity() {
        return SDKConfig.getActivity();
    }

    /***
     * 向订单服务器下单，再调用渠道支付；下单失败回调 101
     */
    public void pay(final PayParam param, final PaymentCallback callback) {
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OrderItem orderItem = new OrderItem();
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("platId", param.platId);
                    params.put("plat", getPlatName());
                    orderItem.orderId = new JSONObject(FJHttp.request(getOrderUrl(param), params, "post")).getString("orderId");
                } catch (Exception e) {
                    GLog.e("order failed: " + e);
                    callback.onCallback(101, "下单失败", null);
                    return;
                }
                pay(param, orderItem, callback);
            }
        });
    }

    public abstract String getOrderUrl(PayParam param);

    protected abstract void pay(PayParam param, OrderItem orderItem, PaymentCallback callback);

    public abstract String getChannelUserName();

    public abstract boolean hasChannelCertification();

    public abstract boolean hasChannelPreventAddition();

    public abstract boolean canShowChannelRealName();

    public abstract void getRealNameResult(String username, GAction<ChannelRealNameResult> callback);

    public abstract void showChannelRealName(String username, GAction<ChannelRealNameResult> callback);

    public abstract void exitGame(PaymentCallback callback);
}
