/*
 * Drop-down list of saved accounts under the login form, where each row shows an account name and
 * a delete icon. Deleting a row removes that account's session through TSession and removes the
 * entry from the shared list. It then refills the login form with the first remaining account and
 * its password, or blanks the form when none remain. When exactly one account is left, the
 * drop-down arrow is hidden and the popup window is dismissed. The list is held by reference, so
 * the caller's list shrinks too.
 */
package com.obmebex.sdkall.sdk.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.entity.Session;
import com.obmebex.sdkall.sdk.impl.LoginActivityImpl;
import com.obmebex.sdkall.sdk.ui.LoginLayout;
import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.TSession;

import java.util.List;

/**
 * 保存多个账号时的浮动框的adapter里边的数据
 * 
 */

public class PopupWinAdapter extends BaseAdapter {
	private final List<Session> list;
	private final LoginActivityImpl loginActivityImpl;
	/**
	 * Reassigned on every getView, so it only ever holds the row bound last.
	 */
	private Popup popup;
	private final LoginLayout loginLayout;

	public PopupWinAdapter(List<Session> list,
			LoginActivityImpl loginActivityImpl, LoginLayout loginLayout) {
		this.list = list;
		this.loginActivityImpl = loginActivityImpl;
		this.loginLayout = loginLayout;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are built with the activity held by LoginActivityImpl, not with the parent's
			// context.
			convertView = new Popup(loginActivityImpl.mActivity);
		}
		popup = (Popup) convertView;
		popup.txtaccount.setText(list.get(position).userAccount);

		// The listener is set again on every bind so it captures the current position;
		// notifyDataSetChanged rebinds all rows after a delete, which keeps the captured positions
		// in line with the shrunk list.
		popup.delimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String account = list.get(position).userAccount;
				TSession.getInstance(loginActivityImpl.mActivity)
						.removeSessionByAccountId(account);
				// Removed by index after the session is dropped; every later row shifts up by one.
				list.remove(position);
				if (list.size() > 1) {
					// 当sessioin集合里面的session存在两个以表 有2个账号时。
					loginLayout.setEditAccount(list.get(0).userAccount);
					loginLayout.setEditPwd(list.get(0).password);
				} else if (list.size() == 1) {
					loginLayout.setEditAccount(list.get(0).userAccount);
					loginLayout.setEditPwd(list.get(0).password);
					loginLayout.idownView.setVisibility(View.GONE);
					loginActivityImpl.pWindow.dismiss();
				} else {
					loginLayout.setEditAccount("");
					loginLayout.setEditPwd("");
				}

				notifyDataSetChanged();

			}
		});

		return convertView;
	}

	class Popup extends LinearLayout {
		TextView txtaccount;
		ImageView delimg;

		public Popup(Context context) {
			super(context);
			init(context);
		}

		public void init(Context context) {
			LinearLayout ll = new LinearLayout(context);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setGravity(Gravity.CENTER_VERTICAL);
			txtaccount = new TextView(context);
			txtaccount.setTextSize(16);
			// Weight 1 lets the account name take all the width the delete icon leaves over.
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			lp.leftMargin = DimensionUtil.dip2px(context, 5);
			lp.topMargin = DimensionUtil.dip2px(context, 5);
			lp.bottomMargin = DimensionUtil.dip2px(context, 5);
			lp.weight = 1;
			ll.addView(txtaccount, lp);

			delimg = new ImageView(context);
			delimg.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
					context, "login_delete.png"));
			LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp2.rightMargin = DimensionUtil.dip2px(context, 13);
			ll.addView(delimg, lp2);
			setGravity(Gravity.CENTER_VERTICAL);
			setBackgroundDrawable(BitmapCache.getInstance().getDrawableColor(
					0xFFADADAD, 0xFFF6F6F6));
			addView(ll, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
	}
}
