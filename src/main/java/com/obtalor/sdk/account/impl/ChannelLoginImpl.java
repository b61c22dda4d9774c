/*
 * Runs a channel login and turns its result into a (username, JSON) callback. showLogin picks a
 * delay of 2000 ms, or 10 ms once isFirst is set or the cloud-archive flag is "1", and then either
 * shows a CLoginDialog or calls ChannelLogin directly. ChannelLogin branches on success, online or
 * offline mode, the cloud-archive flag, the platform name and hasImpl. Some branches post the
 * token to a server on a ThreadPool thread, and several save the result in shared preferences. The
 * isFirst and mDialog fields carry state between calls, so an offline failure can retry through
 * showLogin and switch listed channels over to the dialog.
 */
package com.obtalor.sdk.account.impl;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;

import com.obtalor.PaymentSdkV2.ChannelManager;
import com.obtalor.PaymentSdkV2.inf.IChannelLogin;
import com.obtalor.sdk.account.inf.IAccount;
import com.obtalor.sdk.account.inf.IChannelLoginResult;
import com.obtalor.sdk.base.GHandler;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;
import com.obtalor.sdk.base.config.GameBaseConfig;
import com.obtalor.sdk.base.ui.CLoginDialog;
import com.obtalor.sdk.base.utils.ThreadPool;
import com.obtalor.sdk.inf.GAction;
import com.obtalor.sdk.inf.GAction2;
import com.support.utils.HttpClientSupport;

import org.json.JSONObject;

public class ChannelLoginImpl implements IAccount {
    /**
     * Starts false and is never reset in this class. It is set true after an offline, non-cloud
     * failure, or inside the delayed task for one channel. Once set, it shortens the delay to 10
     * ms and turns on the dialog path for the listed channels.
     */
    public boolean isFirst = false;
    /**
     * Overwritten on every showLogin call. The dialog button and the failure retry read this field
     * rather than a parameter, so the callback from the latest call is the one used.
     */
    private GAction2<String, JSONObject> mcallback;
    /**
     * Assigned only on the dialog path and never cleared. A successful login dismisses whatever
     * dialog was last stored here.
     */
    public Dialog mDialog;

    @Override
    public String getPlat() {
        // Returns an empty string when ChannelManager has no channel login implementation.
        IChannelLogin imp = ChannelManager.getChannelLoginImpl();
        if (imp == null) {
            return "";
        }
        return imp.getPlatName();
    }

    @Override
    public void showLogin(final Context context, final GAction2<String, JSONObject> callback) {
        GLog.i("调用账号登录");
        this.mcallback = callback;
        // Example: on a first call with the flag at "0" and isFirst false, the wait is 2000 ms.
        // After a failed offline attempt has set isFirst, the wait is 10 ms.
        int time = 2000;
        // 云存档模式或非首次调用时几乎立即登录
        if (SharePreSaver.get(SDKConfig.getActivity(), "CloudArchiveStats", "0").equals("1")) {
            time = 10;
        }

        if (this.isFirst) {
            time = 10;
        }

        GHandler.waitForSecondMillis(new Runnable() {
            @Override
            public void run() {
                // This runs inside the delayed task, after the delay for this call has already
                // been chosen. It forces isFirst so that this channel shows the dialog even on the
                // first offline call.
                if (!GameBaseConfig.getInstance().isOnlineGame() && "0002890".equals(GameBaseConfig.getInstance().getChannelId())) {
                    GLog.i("单机 小七 直接进提示登录");
                    isFirst = true;
                }
                // The dialog is shown only for offline games, after isFirst is set, and only for
                // these six channel IDs. The failure branch below checks the same list, so the two
                // lists must be changed together.
                if (!GameBaseConfig.getInstance().isOnlineGame() && isFirst && ("0001062".equals(GameBaseConfig.getInstance().getChannelId()) || "0002890".equals(GameBaseConfig.getInstance().getChannelId())
                        || "0002948".equals(GameBaseConfig.getInstance().getChannelId())
                        || "0003040".equals(GameBaseConfig.getInstance().getChannelId())
                        || "0000699".equals(GameBaseConfig.getInstance().getChannelId())
                        || "0002983".equals(GameBaseConfig.getInstance().getChannelId())
                )

                ) {
                    // Creating and showing the dialog is posted through runOnMainThread instead of
                    // being done directly in the delayed task.
                    GHandler.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // 单机模式、非首次且渠道在列表中时，弹出登录提示框
                            mDialog = new CLoginDialog(SDKConfig.getActivity(),
                                    "请 先 登 录",
                                    "亲爱的小伙伴:\n根据国家法律法规规定，未实名认证的用户不得使用游戏服务，为了您获得正常的游戏体验，请尽快登录账号完成实名认证！",
                                    "去 登 录", false, new GAction<Boolean>() {
                                @Override
                                public void onResult(Boolean data) {
                                    // Reads mcallback when the button is pressed, so a showLogin
                                    // call made later replaces the callback used here.
                                    ChannelLogin(context, mcallback);
                                }
                            }
                            );
                            mDialog.show();
                        }
                    });
                } else {
                    GLog.i("网游渠道登录模式 || 单机首次模式 || 非华为渠道");
                    // Every case the dialog condition rejects goes straight to the channel login.
                    ChannelLogin(context, mcallback);
                }
            }

        }, time);

    }


    private void ChannelLogin(final Context context, final GAction2<String, JSONObject> callback) {
        // The single IChannelLoginResult drives all the branches below: isSuccess, platname, msg,
        // username and hasImpl each decide part of the path.
        ChannelManager.showChannelLogin(new GAction<IChannelLoginResult>() {
            @Override
            public void onResult(final IChannelLoginResult data) {
                //在登录成功回调中
                if (data.isSuccess) {
                    //成功登录后，关闭提示对话框
                    GLog.i("渠道登录成功模式");
                    GLog.i("mDialog " + mDialog);
                    // The dialog is dismissed on every success, whichever mode follows.
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }


                    if (GameBaseConfig.getInstance().isOnlineGame()) {
                        GLog.i("网游渠道登录成功模式");
                        // For the "lt" platform, msg is parsed directly as JSON. If parsing fails,
                        // the error is only printed and the callback is never called.
                        if ("lt".equals(data.platname)) {
                            try {
                                callback.onResult(data.username, new JSONObject(data.msg));
                                SharePreSaver.set(context, "loginsucusername", data.username);
                                SharePreSaver.set(context, "loginsucmsg", data.msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // For other platforms, msg is sent as access_token together with plat,
                            // off the calling thread. Any network or parse exception calls back
                            // with (null, null).
                            ThreadPool.getThreadPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONObject param = new JSONObject();
                                        param.put("access_token", data.msg);
                                        param.put("plat", data.platname);
                                        String resStr = HttpClientSupport.post4("https://unifyapi.example/ac/lgPlt", param);


                                        JSONObject mobj = new JSONObject(resStr);
                                        callback.onResult(data.username, mobj);
                                        // The saved message is the server response, not the
                                        // original token.
                                        SharePreSaver.set(context, "loginsucusername", data.username);
                                        SharePreSaver.set(context, "loginsucmsg", mobj.toString());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        callback.onResult(null, null);
                                    }
                                }
                            });

                        }
                    } else {
                        GLog.i("单机渠道登录成功模式");
                        //单机模式  处理情况分2块，1:支持存档功能，是返回text表示登录用，2：不支持存档功能的，根据impl作区分，true，就走下载openid流程，false，就只返回JSON
                        if (SharePreSaver.get(SDKConfig.getActivity(), "CloudArchiveStats", "0").equals("1")) {
                            GLog.i("单机渠道云存档模式处理");
                            if ("lt".equals(data.platname)) {
                                try {
                                    callback.onResult(data.username, new JSONObject(data.msg));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ThreadPool.getThreadPool().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            JSONObject param = new JSONObject();
                                            param.put("access_token", data.msg);
                                            param.put("plat", data.platname);
                                            String resStr = HttpClientSupport.post4("https://unifyapi.example/ac/lgPlt", param);
                                            JSONObject mobj = new JSONObject(resStr);
                                            //登录的回调
                                            callback.onResult(data.username, mobj);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            callback.onResult(null, null);
                                        }
                                    }
                                });
                            }

                        } else {
                            GLog.i("单机渠道普通模式处理");
                            // With an implementation present, the token goes to the openid
                            // endpoint. blackcheckflag is set to 1 in the response before the
                            // callback and before saving.
                            if (data.hasImpl) {
                                GLog.i("单机渠道有登录模式请求openid处理");
                                //要调一下下载openid
                                ThreadPool.getThreadPool().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            JSONObject param = new JSONObject();
                                            param.put("access_token", data.msg);
                                            param.put("plat", data.platname);
                                            String resStr = HttpClientSupport.post4("https://unifyapi.example/ac/getOpenid", param);
                                            JSONObject mobj = new JSONObject(resStr);
                                            mobj.put("blackcheckflag", 1);
                                            //openid的回调
                                            callback.onResult(data.username, mobj);
                                            //存贮起来
                                            SharePreSaver.set(context, "loginsucusername", data.username);
                                            SharePreSaver.set(context, "loginsucmsg", mobj.toString());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            callback.onResult(null, null);
                                        }
                                    }
                                });
                            } else {
                                GLog.i("单机渠道无登录模式处理");
                                //就只回调 JSON
                                try {
                                    // Builds the JSON locally with no network call. The "platname"
                                    // key holds data.msg, and impl is always 0 here because
                                    // hasImpl is false in this branch.
                                    JSONObject mjson = new JSONObject();
                                    mjson.put("username", data.username);
                                    mjson.put("platname", data.msg);
                                    mjson.put("impl", data.hasImpl ? 1 : 0);
                                    //json的回调
                                    callback.onResult(data.username, mjson);
                                    SharePreSaver.set(context, "loginsucusername", data.username);
                                    SharePreSaver.set(context, "loginsucmsg", mjson.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        }
                    }

                } else {
                    //在登录失败回调中
                    if (GameBaseConfig.getInstance().isOnlineGame()) {
                        GLog.i("网游渠道登录失败模式");
                        callback.onResult(null, null);
                    } else {
                        if (SharePreSaver.get(SDKConfig.getActivity(), "CloudArchiveStats", "0").equals("1")) {
                            //支持存档模式
                            GLog.i("云存档模式下登录失败");
                            callback.onResult(null, null);
                        } else {
                            // This platform-and-app-id combination stops immediately. It calls
                            // back with null and does not set isFirst, so the next call still
                            // waits the longer delay.
                            if ("lt".equals(data.platname) && GameBaseConfig.getInstance().getAppId() == 307) {
                                GLog.i("307正常模式下乐堂登录失败");
                                callback.onResult(null, null);
                                return;
                            }

                            //列表中的渠道只在第一次调用登录时重试，之后通过登录提示框处理
                            if (!isFirst || (
                                    !("0001062".equals(GameBaseConfig.getInstance().getChannelId())
                                            || "0002890".equals(GameBaseConfig.getInstance().getChannelId())
                                            || "0002948".equals(GameBaseConfig.getInstance().getChannelId())
                                            || "0003040".equals(GameBaseConfig.getInstance().getChannelId())
                                            || "0000699".equals(GameBaseConfig.getInstance().getChannelId())
                                            || "0002983".equals(GameBaseConfig.getInstance().getChannelId())
                                    )
                                    )
                            ) {
                                GLog.i("首次自动登录失败 再调一次登录");
                                showLogin(context, mcallback);
                            }

                            // Set after the retry call, so that call's delay was chosen while
                            // isFirst was still false, but its delayed check sees true.
                            isFirst = true;
                        }


                    }
                }
            }
        });
    }

    @Override
    public void onLoad(Application app, String moduleName, String moduleDexPath) {
        // Module load only writes a log line; there is no other setup.
        GLog.i("渠道登录模块记载成功");
    }
}
