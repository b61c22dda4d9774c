/*
 * Holds the one platform registered at startup and adapts its login result to IChannelLoginResult.
 * register must run before showChannelLogin, as GApplication does. With no channel login the
 * answer is an immediate success; otherwise the platform's result is forwarded with hasImpl set.
 */
package com.obtalor.PaymentSdkV2;

import com.obtalor.PaymentSdkV2.channelLogin.ChannelLoginResult;
import com.obtalor.PaymentSdkV2.model.PlatformAdapter;
import com.obtalor.sdk.account.inf.IChannelLoginResult;
import com.obtalor.sdk.inf.GAction;

/***
 * 持有启动时注册的渠道平台
 */
public class ChannelManager {
    private static PlatformAdapter sPlatform;

    public static void register(PlatformAdapter platform) {
        sPlatform = platform;
    }

    public static PlatformAdapter getChannelLoginImpl() {
        return sPlatform;
    }

    public static void showChannelLogin(final GAction<IChannelLoginResult> callback) {
        final PlatformAdapter platform = sPlatform;
        // The pass-through result has platname and msg both set to the plat name, no username, and
        // hasImpl false.
        if (!platform.hasChannelLogin()) {
            // 渠道无登录：直接成功，msg 为平台名
            IChannelLoginResult result = new IChannelLoginResult();
            result.isSuccess = true;
            result.platname = platform.getPlatName();
            result.msg = platform.getPlatName();
            callback.onResult(result);
            return;
        }
        platform.showChannelLogin(new GAction<ChannelLoginResult>() {
            @Override
            public void onResult(ChannelLoginResult data) {
                IChannelLoginResult result = new IChannelLoginResult();
                result.isSuccess = data.isSuccess;
                result.platname = platform.getPlatName();
                result.username = data.username;
                result.msg = data.msg;
                // hasImpl is true only on this path, so callers can tell a real channel login from
                // the pass-through above.
                result.hasImpl = true;
                callback.onResult(result);
            }
        });
    }
}
