/*
 * Two-value result callback; account login passes a user name and JSON.
 */
package com.obtalor.sdk.inf;

public interface GAction2<A, B> {
    void onResult(A a, B b);
}
