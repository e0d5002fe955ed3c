package com.aldavio.sdk.gamesdk.module.login.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.aldavio.sdk.msdk.model.login.UserInfoBean;

class AccountSelectListener implements android.widget.AdapterView.OnItemClickListener {
    final AccountLoginPresenter presenter;
    final TextView accountView;
    final TextView passwordView;

    AccountSelectListener(AccountLoginPresenter accountLoginPresenter, TextView textView, TextView textView1) {
        presenter = accountLoginPresenter;
        accountView = textView;
        passwordView = textView1;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (presenter.accountPopup != null) {
            presenter.accountPopup.dismiss();
        }
        accountView.setText(((UserInfoBean)presenter.accounts.get(i)).getVname());
        passwordView.setText(((UserInfoBean)presenter.accounts.get(i)).getPwd());
    }
}
