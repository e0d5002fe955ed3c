/*
 * Stand-in for the com.brsdk.android channel SDK (not the real one): the player a channel login gives.
 */
package com.brsdk.android.bean;

public class BRSdkUser {

    private final String uid;
    private final String token;

    public BRSdkUser(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
