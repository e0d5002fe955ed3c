/*
 * Runs Android runtime-permission requests for an activity through one shared instance and reports
 * the outcome to a SIMResultListener. A request is posted to the main looper after 100 ms. It
 * closes any open dialog, drops permissions already granted and asks the system for the rest under
 * request code 3809. The host activity must forward onRequestPermissionsResult and onResume here.
 * The result handler reports success unless phone-state or storage permissions were denied; then a
 * non-cancelable dialog sends the user to the app settings page, and the next onResume runs the
 * check again with the stored list and callback.
 */
package com.aldavio.sdk.msdk.api.gamesdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class PermissionManager {
    /**
     * Request state lives in fields of this object, so the caller and the forwarded result and
     * resume calls must all use this same instance for the stored listener to be reached.
     */
    public static final PermissionManager instance = new PermissionManager();

    /**
     * Listener of the round in progress; it is stored when a round runs and reused by onResume and
     * the result handler.
     */
    private SIMResultListener mCallback;
    /**
     * Settings dialog built by requestFail, kept so close can dismiss it before a new round
     * starts.
     */
    private AlertDialog mDialog;
    /**
     * Request code passed to requestPermissions; results carrying another code are not treated as
     * this manager's answer.
     */
    private int myRequestCode = 3809;
    /**
     * Set when the user taps the settings button; the next onResume clears it and runs the stored
     * round once more.
     */
    private boolean isShowConfig = false;
    /**
     * Permission list of the latest round, stored by onRunPermission so onResume and a result with
     * a foreign code can run it again.
     */
    private List<String> requesPermissionLists = new ArrayList<String>();
    /**
     * Denied permissions to request. It is filled anew on each onRunPermission call, so entries
     * from earlier rounds are not requested again.
     */
    private List<String> permissionLists = new ArrayList<String>();
    /**
     * True from the system request until a result with myRequestCode arrives; while it is true, a
     * result with another code restarts the round.
     */
    private boolean isRunRequestPermission = false;

    private List<String> mPermissions = new ArrayList<String>();

    /**
     * Chooses between the fixed dialog message and permissonTips in requestFail, and whether the
     * JSON list is merged in onRunPermission; it stays true until the five-argument overload sets
     * it.
     */
    private boolean isDefault = true;
    private String permissonTips = "";
    /**
     * Compared against "false" in the result handler: any other value shows the settings dialog on
     * a counted denial, while "false" reports success instead.
     */
    private String isForce = "true";

    public static PermissionManager getInstance() {
        return instance;
    }

    private void showLog(String result) {
        LogUtil.w("PermissionManager " + result);
    }

    /**
     * 实例化 PermissionManager
     */
    public PermissionManager() {
    }

    /**
     * 请求权限
     *
     * @param curActivity
     * @param mPermission
     * @param mCallback
     */
    public void onRequestRunPermission(final Activity curActivity, final List<String> mPermission, final Boolean isDefaultPermission, final String desc, final SIMResultListener mCallback) {
        // These fields are read later on the main thread, so a second call before the delayed work
        // runs overwrites the first call's flag and text.
        isDefault = isDefaultPermission;
        permissonTips = desc;

        final boolean isSdkCheck = false;
        onRequestRunPermission(curActivity, mPermission, isSdkCheck, mCallback);

    }

    public void onRequestRunPermission(final Activity curActivity, final List<String> permissions, final Boolean isSdkCheck, final SIMResultListener callback) {
        if (curActivity != null) {
            mPermissions = new ArrayList<String>();
            // Posting to the main looper lets callers use this from any thread; the 100 ms delay
            // defers the work, and close runs first so an old settings prompt does not stay over
            // the new round.
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        close();
                        mCallback = callback;
                        mPermissions = permissions;
                        onRunPermission(curActivity, mPermissions, callback);
                    } catch (Throwable e) {
                        LogUtil.w("PermissionManager " + e);
                    }
                }
            }, 100);
        }
    }

    /**
     * 请求权限
     *
     * @param curActivity
     * @param requesPermissionLists
     * @param mCallback
     */
    public void onRunPermission(final Activity curActivity, List<String> requesPermissionLists, SIMResultListener mCallback) {
        // Both API checks below report success at once, because below API level 23, or with a
        // target below 23, permissions are granted at install time.
        showLog("PermissionManager onRequestRunPermission start , targetSdkVersion = "
                + curActivity.getApplicationInfo().targetSdkVersion);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            showLog("PermissionManager Device API < 23 , onRequestRunPermission Success");
            if (mCallback != null) {
                mCallback.onSuccess(new Bundle());
            }
            return;
        }
        if (curActivity.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
            showLog("PermissionManager SDK API < 23 , onRequestRunPermission Success");
            if (mCallback != null) {
                mCallback.onSuccess(new Bundle());
            }
            return;
        }

        // A null or empty list is replaced by a new empty list; unless the merge below adds
        // entries, the loop finds nothing and the round ends in onSuccess.
        if (requesPermissionLists == null || requesPermissionLists.size() <= 0) {
            showLog("PermissionManager onRequestRunPermission , game permissions is null or size is 0");
            requesPermissionLists = new ArrayList<String>();

        }
        try {

            // When isDefault, entries of the JSON array string are appended if they are not
            // already in the list; any parse error is only logged and the round goes on with the
            // list as it stands.
            if (isDefault) {
                showLog("PermissionManager , SDK Permission : ");
                String sdkPermissionList = ""; //融合就渠道不需要权限
                JSONArray jsonArray = null;
                jsonArray = new JSONArray(sdkPermissionList);
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (!requesPermissionLists.contains(jsonArray.get(i).toString())) {
                        requesPermissionLists.add(jsonArray.get(i).toString());
                    }
                }
            }
        } catch (Throwable e) {
            LogUtil.w("" + e);
        }

        // Stores the list and listener so onResume and a result with a foreign code can repeat
        // this round.
        this.mCallback = mCallback;
        this.requesPermissionLists = requesPermissionLists;
        showLog("PermissionManager onRequestRunPermission , requesPermissionLists : "
                + requesPermissionLists.toString());

        // Only permissions not yet granted are requested, and duplicates are skipped. Example: for
        // [READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE] with phone state already granted, only the
        // storage permission is sent.
        permissionLists.clear();
        for (String permisson : requesPermissionLists) {
            if (ContextCompat.checkSelfPermission(curActivity, permisson) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            if (!permissionLists.contains(permisson)) {
                permissionLists.add(permisson);
            }
        }
        // When something is left to ask, the answer arrives later through
        // onRequestPermissionsResult; otherwise the listener is told of success right away.
        if (permissionLists.size() > 0) {
            isRunRequestPermission = true;
            LogUtil.w("Success Success Success Success ===== " + permissionLists);
            ActivityCompat.requestPermissions(curActivity,
                    permissionLists.toArray(new String[permissionLists.size()]), myRequestCode);
        } else {
            LogUtil.w("PermissionManager onRequestRunPermission Success");
            if (mCallback != null) {
                mCallback.onSuccess(new Bundle());
            }
        }

    }

    /**
     * Runs the stored round again only after the settings button set isShowConfig; every other
     * resume does nothing.
     */
    public void onResume(Activity curActivity) {
        showLog("PermissionManager onResume");
        if (isShowConfig) {
            showLog("PermissionManager onResume , isShowConfig = true");
            isShowConfig = false;
            onRunPermission(curActivity, requesPermissionLists, mCallback);
        }
    }

    public void onRequestPermissionsResult(final Activity curActivity, int requestCode, String[] permissions, int[] grantResults) {
        showLog("PermissionManager onRequestPermissionsResult start, requestCode : " + requestCode
                + " , permissions : " + Arrays.toString(permissions)
                + " , grantResults : " + Arrays.toString(grantResults));
        // A result with another request code is not this manager's. If its own request is still
        // marked as running, the stored round is issued again, which asks once more for whatever
        // is still denied.
        if (requestCode != myRequestCode) {
            showLog("PermissionManager onRequestPermissionsResult Fail, requestCode is not com.aldavio.sdk requestCode");

            if (isRunRequestPermission) {
                showLog("PermissionManager no com.aldavio.sdk requestCode, repeat onRequestRunPermission");
                onRunPermission(curActivity, requesPermissionLists, mCallback);
            }

            return;
        }
        // An empty grantResults array, which Android delivers when a request is interrupted,
        // leaves the listener uncalled and isRunRequestPermission still set.
        if (grantResults.length > 0) {
            List<String> permissionfails = new ArrayList<String>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // Only denials of phone state and external storage count. Example: denying
                    // CAMERA alone leaves permissionfails empty, and the listener gets onSuccess.
                    if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])
                            || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])
                            || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])) {
                        permissionfails.add(permissions[i]);
                    }
                }
            }
            isRunRequestPermission = false;

            if (permissionfails.isEmpty()) {
                showLog("PermissionManager onRequestPermissionsResult Success");
                if (mCallback != null) {
                    mCallback.onSuccess(new Bundle());
                }
            } else {
                if (!"false".equals(isForce)) {


                    requestFail(1, curActivity, permissionfails);
                } else {
                    if (mCallback != null) {
                        mCallback.onSuccess(new Bundle());
                    }

                }
            }
        }
    }

    /**
     * Shows a non-cancelable dialog whose only button opens this app's settings details page and
     * sets isShowConfig, so onResume rechecks when the user comes back; the listener gets no
     * failure call from here.
     */
    public void requestFail(final int number, final Activity curActivity, final List<String> permissions) {
        showLog("PermissionManager requestFail , permissions : " + permissions.toString());
        String message;
        // The fixed message is used when isDefault; otherwise the text passed as desc to the
        // five-argument overload is shown.
        if (isDefault) {
            message = "由于游戏需要使用到电话权限,需同意打开才能进行游戏,可前往设置界面-应用权限-打开电话权限";
        } else {
            message = permissonTips;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(curActivity, AlertDialog.THEME_HOLO_LIGHT).setCancelable(false).setTitle("请打开电话权限").setMessage(message);
        builder.setNegativeButton("前往设置", new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", curActivity.getPackageName(), null);
                intent.setData(uri);
                curActivity.startActivity(intent);
                isShowConfig = true;
            }
        });

        // Kept in mDialog so close can dismiss it when the next round starts.
        mDialog = builder.create();
        mDialog.show();


    }

    /**
     * Does nothing when no dialog was ever created or the last one is no longer showing.
     */
    public void close() {
        if (mDialog != null && mDialog.isShowing()) {
            showLog("PermissionManager Dialog isShowing, close");
            mDialog.dismiss();
        }
    }

}
