/*
 * Drives the account-and-password login screen inside LoginDialog. login checks that both fields
 * are non-empty, then posts the credentials with a LoginResultCallback that keeps the typed
 * password. Other buttons forward to dialog views. The saved-accounts drop-down is built on the
 * first toggle from AccountStore, kept in accountPopup and accounts, and shared with
 * AccountSelectListener, which fills the fields from the chosen entry. isRapidClick throttles the
 * drop-down toggle using lastClickTime.
 */
package com.aldavio.sdk.gamesdk.module.login.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldavio.sdk.gamesdk.module.login.LoginDialog;
import com.aldavio.sdk.gamesdk.module.login.adapter.AccountListAdapter;
import com.aldavio.sdk.http.api.SdkApiClient;
import com.aldavio.sdk.msdk.model.login.UserInfoBean;
import com.aldavio.sdk.msdk.utils.AccountStore;
import com.aldavio.sdk.msdk.utils.LayoutUtil;
import com.aldavio.sdk.msdk.utils.ToastUtils;

import java.util.List;

public class AccountLoginPresenter {
    Context context;
    LoginDialog dialog;
    private SdkApiClient api;
    PopupWindow accountPopup;
    /**
     * Loaded when the popup is built. AccountSelectListener indexes into this same list, and
     * deletes made through the adapter also shrink it.
     */
    List<UserInfoBean> accounts;
    private AccountListAdapter accountAdapter;
    /**
     * Time in milliseconds of the last toggle attempt, read and overwritten by isRapidClick.
     */
    protected long lastClickTime = 0;
    /**
     * True means the next toggle shows the password as plain text. The flag flips after every
     * toggle.
     */
    private boolean passwordVisible = true;

    public AccountLoginPresenter(Context context, LoginDialog loginDialog,SdkApiClient apiClient) {
        this.context = context;
        this.dialog = loginDialog;
        this.api = apiClient;
    }

    public void login(EditText etAccount, EditText editText) {
        String account = etAccount.getText().toString();
        String pwd = editText.getText().toString();
        // An empty account shows a toast and stops. The password is checked only once an account
        // is present.
        if (account.equals("") || "" == account) {
            ToastUtils.showToast(context,"请输入您的账号");
        } else {
            if (pwd.equals("") || "" == pwd) {
                ToastUtils.showToast(context,"请输入您的密码");
            } else {
                // The typed password goes to the callback, which places it in the UserInfoBean
                // given to the result handler.
                api.postUserLogin(account, pwd, new LoginResultCallback(this, pwd), true);
            }

        }
    }

    public void showAccountRegView() {
        dialog.showAccountRegView();
    }

    public void showPhoneRegView() {
        dialog.showPhoneRegView();
    }

    public void showFindPasswordView() {
        dialog.showFindPasswordView();
    }

    public void togglePasswordVisibility(ImageView imagView, EditText editText) {
        if (passwordVisible) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imagView.setImageResource(LayoutUtil.getIdByName("sim_open_eye_icon","drawable",context));
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imagView.setImageResource(LayoutUtil.getIdByName("sim_close_eye_icon","drawable",context));
        }
        passwordVisible = !passwordVisible;
        // Puts the cursor after the last character once the display mode has changed.
        editText.setSelection(editText.getText().toString().length());
    }

    public void toggleAccountPopup(final EditText etAccount, final EditText editText, final LinearLayout linearLayout) {
        // A tap within 500 ms of the previous attempt is ignored.
        if (isRapidClick()) {
            return;
        }
        // Later toggles only show or hide the existing popup, so the saved account list is not
        // reloaded.
        if (accountPopup != null) {
            if (!accountPopup.isShowing()) {
                accountPopup.showAsDropDown(linearLayout);
            } else {
                accountPopup.dismiss();
            }
        } else {
            // The first toggle builds the popup. It is new and not showing, so it is shown right
            // away.
            showAccountPopup(etAccount, editText, linearLayout);
            if (!accountPopup.isShowing()) {
                accountPopup.showAsDropDown(linearLayout);
            } else {
                accountPopup.dismiss();
            }
        }
    }

    private void showAccountPopup(final TextView etAccount, final TextView editText, final LinearLayout linearLayout) {
        accounts = new AccountStore(context).loadAccounts(context);
        ListView listView = new ListView(context);
        listView.setCacheColorHint(Color.WHITE);
        listView.setFocusable(false);
        listView.setDivider(null);
        listView.setBackgroundResource(LayoutUtil.getIdByName("sim_bg_pop", "drawable", context));
        listView.setOnItemClickListener(new AccountSelectListener(this, etAccount, editText));
        // The width is copied from the anchor layout's current width, which is 0 before that
        // layout has been measured.
        accountPopup = new PopupWindow(listView, linearLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        accountPopup.setFocusable(true);
        accountPopup.setOutsideTouchable(true);
        // A background drawable is set alongside outside-touchable, which PopupWindow needs on
        // older Android versions for outside taps to dismiss it.
        accountPopup.setBackgroundDrawable(new BitmapDrawable());
        accountAdapter = new AccountListAdapter(context, accounts);
        listView.setAdapter(accountAdapter);
        accountAdapter.notifyDataSetChanged();
    }

    /**
     * Every call updates lastClickTime, even a rejected one, so steady tapping faster than 500 ms
     * stays blocked. Example with taps at 0, 300 and 700 ms after an accepted tap: the tap at 300
     * is rejected (300 < 500), and so is the tap at 700 (400 since the last).
     */
    protected synchronized boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - lastClickTime;
        // 短时间内多次点击过滤
        if (elapsedTime < 500) {
            lastClickTime = currentTime;
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
