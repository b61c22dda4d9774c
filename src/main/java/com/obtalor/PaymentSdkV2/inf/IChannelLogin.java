/*
 * Login side of a channel platform: its name, whether it has its own login, and an asynchronous
 * login call.
 */
package com.obtalor.PaymentSdkV2.inf;

import com.obtalor.PaymentSdkV2.channelLogin.ChannelLoginResult;
import com.obtalor.sdk.inf.GAction;

public interface IChannelLogin {
    String getPlatName();

    boolean hasChannelLogin();

    void showChannelLogin(GAction<ChannelLoginResult> callback);
}
