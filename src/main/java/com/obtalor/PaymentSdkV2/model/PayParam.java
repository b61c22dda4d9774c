/*
 * Pay request input; platId is posted to the order server unchanged.
 */
package com.obtalor.PaymentSdkV2.model;

public class PayParam {
    /*** 渠道商品编号 */
    public String platId;
}
