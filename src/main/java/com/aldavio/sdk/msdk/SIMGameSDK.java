/*
 * Gives one shared SDK object whose platform is built once. getInstance builds it lazily under a
 * lock. getPlatform creates the HiQuYou platform on its first call and reuses it after.
 */
package com.aldavio.sdk.msdk;

import android.content.Context;

import com.aldavio.sdk.msdk.api.BaseFTGameApi;
import com.aldavio.sdk.msdk.api.Platform;
import com.aldavio.sdk.msdk.api.SIMGameSDKInterface;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.api.gamesdk.HiQuYou;
import com.aldavio.sdk.msdk.model.init.InitParams;

public class SIMGameSDK extends BaseFTGameApi {
    public static SIMGameSDK instance;


    public static byte[] lock = new byte[0];
    protected static byte[] lock2 = new byte[0];

    private Platform platform;

    private SIMGameSDK(){}

    public static SIMGameSDK getInstance(){
        if (instance == null){
            // The second null check inside the lock keeps two threads that both saw null from
            // creating two instances.
            synchronized (lock){
                if (instance==null){
                    instance = new SIMGameSDK();
                }
            }
        }

        return instance;
    }

    @Override
    public SIMGameSDKInterface getPlatform(Context context,InitParams initParams,SIMResultListener resultListener) {
        // Only the first call's context, params and listener are used; later calls get the same
        // platform and their arguments are ignored.
        if (platform==null){
            platform= new HiQuYou(context,initParams,resultListener);
        }
        return this.platform;
    }
}
