/*
 * Holds the order id that the order server returns before a channel pay starts.
 */
package com.obtalor.PaymentSdkV2.model;

public class OrderItem {
    public String orderId;
}
