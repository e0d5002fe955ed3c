/*
 * Stand-in for the com.quicksdk host framework (not the real one): what the host asks a channel plug-in for, its five adapters.
 */
package com.quicksdk.apiadapter;

public interface IAdapterFactory {

    IActivityAdapter adtActivity();

    IUserAdapter adtUser();

    IPayAdapter adtPay();

    ISdkAdapter adtSdk();

    IExtendAdapter adtExtend();
}
