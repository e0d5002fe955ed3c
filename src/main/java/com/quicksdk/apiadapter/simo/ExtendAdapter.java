/*
 * Exposes one extension function, id 105, which reports the player's age and real-name status.
 * Whichever of the three call entry points receives 105 runs updateAgeInfo, and any other id is
 * only logged. The adult flag and the age come from setAdultChannel and setAgeChannel; if those
 * were not called, the defaults false and 0 are reported. updateAgeInfo builds a JSON result for
 * the optional callback, writes the same status onto the logged-in user's info, and then passes
 * that info to a plugin.
 */
package com.quicksdk.apiadapter.simo;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.apiadapter.IExtendAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendAdapter implements IExtendAdapter {
    /**
     * Copied once when the singleton is built, so it stays empty if
     * ActivityAdapter.onApplicationInit has not run yet.
     */
    private final String logTag = ActivityAdapter.logTag;
    private boolean adultChannel;
    private int ageChannel;

    private static class AdapterHolder {
        static ExtendAdapter INSTANCE = new ExtendAdapter();
    }

    public static ExtendAdapter getInstance() {
        return AdapterHolder.INSTANCE;
    }

    /**
     * Always returns an empty string, including for id 105.
     */
    @Override
    public String callFunction(Activity activity, int methodId) {
        Log.d(logTag, "callFunction&&&&&&&&&&&&&&&&you use funcType===" + methodId);
        if (methodId == 105) updateAgeInfo(activity, null);
        return "";
    }

    @Override
    public void callFunctionWithParams(Activity activity, int methodId, Object... params) {
        Log.d(logTag, "callFunctionWithParams&&&&&&&&&&&&&&&&you use funcType===" + methodId);
        if (methodId == 105) updateAgeInfo(activity, null);
    }

    @Override
    public void callFunctionWithParamsCallBack(Activity activity, int methodId, BaseCallBack callBack, Object... params) {
        Log.d(logTag, "callFunctionWithParamsCallBack&&&&&&&&&&&&&&&&you use funcType===" + methodId);
        if (methodId == 105) updateAgeInfo(activity, callBack);
    }

    @Override
    public boolean isFunctionSupported(int methodId) {
        Log.d(logTag, "isSupportedFunc&&&&&&&&&&&&&&&&funcType===" + methodId);
        if (methodId == 105) {
            return true;
        }
        return false;
    }

    public void setAdultChannel(boolean isAdult) {
        this.adultChannel = isAdult;
        Log.d(logTag, "adultChannel=======" + isAdult);
    }

    public void setAgeChannel(int age) {
        this.ageChannel = age;
        Log.d(logTag, "ageChannel=======" + age);
    }

    private void updateAgeInfo(final Activity activity, final BaseCallBack callBack) {
        final JSONObject jsonObject = new JSONObject();
        // Copies both fields into locals so the JSON and the user-info updates below use the same
        // pair of values.
        final boolean isAdult = this.adultChannel;
        final int age = this.ageChannel;
        try {
            jsonObject.put("uid", UserAdapter.getInstance().getUserInfo(activity).getUID());
            jsonObject.put("age", age);
            jsonObject.put("realName", isAdult);
            jsonObject.put("resumeGame", true);
            jsonObject.put("other", "");
        } catch (JSONException e) {
        }
        Log.d(logTag, jsonObject.toString());
        // A null callback is allowed; the JSON is then only logged, but the user info below is
        // still updated.
        if (callBack != null) {
            callBack.onSuccess(jsonObject);
        }
        UserAdapter.getInstance().getUserInfo(activity).setRealName(isAdult ? "1" : "0");
        // Age is reduced to two values: for example, 20 becomes "18" and 17 becomes "0".
        UserAdapter.getInstance().getUserInfo(activity).setAge(age >= 18 ? "18" : "0");
        Extend.getInstance().callPlugin(activity, 10086, UserAdapter.getInstance().getUserInfo(activity));
    }
}
