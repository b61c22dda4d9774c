/*
 * Sets up app-wide state before any activity runs. The config is loaded from the game_config.txt
 * asset, then the PlatformMI instance is registered with ChannelManager and initialised, then the
 * account module is loaded. GActivity reads the registered platform and account, so this order
 * must complete first.
 */
package com.obtalor.sdk.base;

import android.app.Application;

import com.fxlib.util.android.FAJson;
import com.obtalor.PaymentSdkV2.ChannelManager;
import com.obtalor.PaymentSdkV2.model.PlatformMI;
import com.obtalor.sdk.account.impl.ChannelLoginImpl;
import com.obtalor.sdk.account.inf.IAccount;
import com.obtalor.sdk.base.config.GameBaseConfig;

/***
 * 启动：载入配置，注册小米平台，载入渠道登录模块
 */
public class GApplication extends Application {
    public IAccount account;

    @Override
    public void onCreate() {
        super.onCreate();
        GameBaseConfig.getInstance().load(new FAJson(this, "game_config.txt"));
        PlatformMI platform = new PlatformMI();
        ChannelManager.register(platform);
        platform.onAppCreate(this);
        account = new ChannelLoginImpl();
        account.onLoad(this, "account", null);
    }
}
