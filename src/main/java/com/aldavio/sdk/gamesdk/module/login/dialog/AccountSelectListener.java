/*
 * Handles a tap on a saved-account row in the login drop-down. It closes the popup and copies that
 * entry's vname and stored password into the two text fields.
 */
package com.aldavio.sdk.gamesdk.module.login.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class AccountSelectListener implements android.widget.AdapterView.OnItemClickListener {
    final AccountLoginPresenter presenter;
    final TextView accountView;
    final TextView passwordView;

    AccountSelectListener(AccountLoginPresenter accountLoginPresenter, TextView accountView, TextView passwordView) {
        presenter = accountLoginPresenter;
        this.accountView = accountView;
        this.passwordView = passwordView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (presenter.accountPopup != null) {
            presenter.accountPopup.dismiss();
        }
        // The position indexes presenter.accounts, the same list the adapter displays, so rows and
        // entries stay aligned after deletes.
        accountView.setText(presenter.accounts.get(position).getVname());
        passwordView.setText(presenter.accounts.get(position).getPwd());
    }
}
