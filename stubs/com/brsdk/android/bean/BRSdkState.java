/*
 * Stand-in for the com.brsdk.android channel SDK (not the real one): the outcome of a call.
 */
package com.brsdk.android.bean;

public class BRSdkState {

    public enum Code { success, cancel, failure }

    private final Code code;

    public BRSdkState(Code code) {
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
