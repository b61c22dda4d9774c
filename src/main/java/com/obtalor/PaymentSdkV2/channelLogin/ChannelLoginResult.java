/*
 * Outcome of a platform login: success flag, user name and message.
 */
package com.obtalor.PaymentSdkV2.channelLogin;

public class ChannelLoginResult {
    public boolean isSuccess;
    public String username;
    public String msg;
}
