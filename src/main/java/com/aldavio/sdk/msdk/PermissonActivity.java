/*
 * Acts as a full-screen gate that opens the main activity once the privacy policy is accepted. A
 * stored agreement skips straight through, and otherwise the privacy dialog is shown. The main
 * activity is started by an implicit action built from the package name.
 */
package com.aldavio.sdk.msdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.aldavio.sdk.gamesdk.module.common.dialog.PrivacyPolicyDialog;
import com.aldavio.sdk.msdk.model.init.SDKDataConfig;

public class PermissonActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去除上方标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除上方状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before content is added, so both window calls come
        // before super.onCreate.
        super.onCreate(savedInstanceState);

        boolean isAgree = SDKDataConfig.getISAgree(this);

        //判断是否首次同意政策
        if (isAgree) {
            // The app must declare an activity with this action; otherwise startActivity throws
            // ActivityNotFoundException.
            Intent intent = new Intent(getPackageName() + "_mainActivity");
            startActivity(intent);
            // Finishing removes this gate from the back stack.
            finish();
        } else {
            //第一次，则弹出隐私政策
            new PrivacyPolicyDialog(this, new PermissionResultListener(this)).show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
