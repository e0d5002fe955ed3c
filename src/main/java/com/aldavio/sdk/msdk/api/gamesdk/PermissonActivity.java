/*
 * Acts as a full-screen launch step that asks for phone-state and storage permissions through
 * PermissionManager. Once the manager reports success, it starts the activity registered for the
 * action "hqy_" plus the package name plus "_mainActivity" and then finishes. It forwards onResume
 * and permission results to the shared manager, which needs both to complete a round.
 */
package com.aldavio.sdk.msdk.api.gamesdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;

import java.util.ArrayList;
import java.util.List;

public class PermissonActivity extends Activity{
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window feature and flags are set before super.onCreate because requestWindowFeature must
        // be called before any content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        List<String> mPermissionList = new ArrayList<String>();
        mPermissionList.add(Manifest.permission.READ_PHONE_STATE);
        mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The four-argument overload is used, so isDefault and the tip text keep whatever values
        // the manager already holds.
        PermissionManager.getInstance().onRequestRunPermission(PermissonActivity.this, mPermissionList,
                                                                     false, new SIMResultListener() {
            @Override
            public void onSuccess(Bundle data) {
                Intent intent = new Intent("hqy_"+getPackageName()+"_mainActivity");
                startActivity(intent);
                finish();
            }
            @Override
            public void onFail(int errorCode, String msg) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the manager recheck after the user returns from the settings page.
        PermissionManager.getInstance().onResume(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the manager can match the request code and finish or repeat the round.
        PermissionManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
