/*
 * Login outcome handed to callers; hasImpl is true only when the platform's own login ran.
 */
package com.obtalor.sdk.account.inf;

public class IChannelLoginResult {
    public boolean isSuccess;
    public String platname;
    public String username;
    public String msg;
    public boolean hasImpl;
}
