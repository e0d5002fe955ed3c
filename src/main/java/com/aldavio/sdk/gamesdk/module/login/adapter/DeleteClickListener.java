/*
 * Handles a tap on an account row's delete icon. It removes that account from persistent storage
 * by uname, then removes it from the adapter's list, then refreshes the list.
 */
package com.aldavio.sdk.gamesdk.module.login.adapter;

import android.view.View;

import com.aldavio.sdk.msdk.utils.AccountStore;

class DeleteClickListener implements android.view.View.OnClickListener {
    final AccountListAdapter adapter;
    final int position;

    DeleteClickListener(AccountListAdapter accountListAdapter, int position) {
        adapter = accountListAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        new AccountStore(adapter.context).removeAccount(adapter.context, adapter.accounts.get(position).getUname());
        // This runs after the store call because the uname is read from this same entry.
        adapter.accounts.remove(position);
        adapter.notifyDataSetChanged();
    }
}
