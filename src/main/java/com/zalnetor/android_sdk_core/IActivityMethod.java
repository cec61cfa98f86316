/*
 * Five no-argument hooks: logout, exit, login, pay and putting account data.
 */
package com.zalnetor.android_sdk_core;

public interface IActivityMethod {

    void tryLogout();

    void tryExit();

    void tryLogin();

    void tryPay();

    void tryPutAcctData();
}
