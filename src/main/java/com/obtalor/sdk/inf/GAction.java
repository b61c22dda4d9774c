/*
 * One-value result callback used for login, real-name and environment answers.
 */
package com.obtalor.sdk.inf;

public interface GAction<T> {
    void onResult(T data);
}
