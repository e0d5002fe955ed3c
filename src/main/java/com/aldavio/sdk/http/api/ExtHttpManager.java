/*
 * Lets callers post to any URL with the same common fields and signature that the SDK adds to its
 * own requests. The outcome is relayed to an ExtCallback through ExtCallbackAdapter.
 */
package com.aldavio.sdk.http.api;

import android.content.Context;

import com.aldavio.sdk.http.api.client.FTHttpClient;
import com.aldavio.sdk.http.api.listener.ExtCallback;

import java.io.IOException;
import java.util.HashMap;

public class ExtHttpManager {
    private Context mContext;
    public ExtHttpManager(Context context) {
        mContext = context;
    }
    /**
     * RequestSigner.buildCommonParams fills the caller's map in place. After this call that map
     * also holds the common keys and "sign".
     */
    public void extReauset(String url, HashMap<String, String> params, final ExtCallback callback){
        reauset(url, addCommonParams(mContext, params), callback);
    }

    private void reauset(String url, HashMap<String, String> params, final ExtCallback callback){
        FTHttpClient.getInstance(mContext).post(url, params, new ExtCallbackAdapter(this, callback));
    }

    /**
     * 将公共参数补充进查询参数Maps中
     * @param context
     * @param params
     * @return
     */
    private HashMap<String, String> addCommonParams(Context context, HashMap<String, String> params) {
        // Stays null when signing throws IOException, and that null is then passed to post as the
        // parameters.
        HashMap<String, String> allParams = null;
        try {
            allParams = RequestSigner.buildCommonParams(context, params);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return allParams;
    }

}
