/*
 * Supplies rows for a ListView from a list of UserInfoBean accounts. Each row shows the account's
 * vname and a delete icon. Rows are inflated from a layout looked up by name, and reused through a
 * ViewHolder stored as the view's tag. Each delete icon gets a DeleteClickListener that holds this
 * adapter and the row position, and that listener reads and edits the same accounts list the
 * adapter displays.
 */
package com.aldavio.sdk.gamesdk.module.login.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldavio.sdk.msdk.model.login.UserInfoBean;
import com.aldavio.sdk.msdk.utils.LayoutUtil;

import java.util.List;

public class AccountListAdapter extends BaseAdapter {
    /**
     * Cast to Activity when a row is inflated, so an adapter built with a non-Activity context
     * throws ClassCastException in getView.
     */
    Context context;
    /**
     * Held by reference, not copied. DeleteClickListener removes entries from it directly, so the
     * caller's list shrinks too.
     */
    List<UserInfoBean> accounts;

    public AccountListAdapter(Context context, List<UserInfoBean> list) {
        this.context = context;
        this.accounts = list;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return accounts != null ? accounts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return accounts != null ? accounts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row is inflated and has its child views looked up. A recycled row takes its
        // holder back from the tag.
        if (view == null) {
            view = ((Activity)context).getLayoutInflater().inflate(LayoutUtil.getIdByName("sim_account_item","layout",context), null);
            viewHolder = new ViewHolder();
            viewHolder.accountView = (TextView) view.findViewById(LayoutUtil.getIdByName( "account" ,"id",context));
            viewHolder.deleteView = (ImageView) view.findViewById(LayoutUtil.getIdByName( "delete" ,"id",context));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The children are made non-focusable so that the ListView still delivers item clicks for
        // the row.
        viewHolder.accountView.setFocusable(false);
        viewHolder.accountView.setText(accounts.get(position).getVname());
        viewHolder.deleteView.setFocusable(false);
        // A new listener is set on every bind, so the captured position always matches the row
        // currently shown in this recycled view.
        viewHolder.deleteView.setOnClickListener(new DeleteClickListener(this, position));
        return view;
    }

    public class ViewHolder {
        private TextView accountView;
        private ImageView deleteView;
    }
}
