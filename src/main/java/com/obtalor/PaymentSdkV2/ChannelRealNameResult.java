/*
 * A platform's real-name answer: a success flag and the age it reports.
 */
package com.obtalor.PaymentSdkV2;

public class ChannelRealNameResult {
    public boolean isSuccess;
    public int age;
}
