/*
 * Lists top-up amounts for a payment screen. The constructor turns a PayChannelList into a list of
 * amount strings through Utils.payMoneyList, and each row is a MoneyView showing one amount with a
 * 元 suffix on the left and a selection icon on the right. Rows are built in code and recycled
 * through getView. The icon starts as the unselected image, and setImageView swaps it for another
 * image file by name.
 */
package com.obmebex.sdkall.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.entity.PayChannelList;
import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.Utils;

import java.util.List;

/**
 * 
 * @note 充值金额自定义ListView的Adapter
 */

@SuppressLint("NewApi")
public class MoneyListAdapter extends BaseAdapter {
	public Context mContext;
	public List<String> moneyList;

	public MoneyListAdapter(Context context, PayChannelList payChannelList) {
		mContext = context;
		// Count, item and view calls all read this list, so it must not be null.
		moneyList = Utils.payMoneyList(payChannelList);

	}

	@Override
	public int getCount() {
		return moneyList.size();
	}

	@Override
	public Object getItem(int position) {
		return moneyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views only come from this adapter, so the cast to MoneyView holds; only the
		// text is rebound, so an icon changed through setImageView stays on the reused row.
		MoneyView moneyView = (MoneyView) convertView;
		if (moneyView == null) {
			moneyView = new MoneyView(mContext);
		}
		moneyView.setTextView(moneyList.get(position));
		return moneyView;
	}

	public
	class MoneyView extends LinearLayout {

		public Context mContext;
		public TextView textView;
		public ImageView imageView;

		public MoneyView(Context context) {
			super(context);
			mContext = context;
			initUI();
		}

		@android.annotation.SuppressLint("NewApi")
		public void initUI() {
			RelativeLayout relativeLayout = new RelativeLayout(mContext);
			relativeLayout.setPadding(DimensionUtil.dip2px(mContext, 10),
					DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(
							mContext, 10), DimensionUtil.dip2px(mContext, 10));

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);

			this.addView(relativeLayout, layoutParams);

			textView = new TextView(mContext);
			textView.setTextColor(Color.WHITE);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

			relativeLayout.addView(textView, param);

			imageView = new ImageView(mContext);
			imageView.setBackgroundDrawable(BitmapCache.getInstance()
					.getDrawable(mContext, "charge_money_unselect.png"));
			RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			param2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			relativeLayout.addView(imageView, param2);
		}

		public void setTextView(String money) {
			// Appends the 元 suffix, so "50" shows as 50元.
			textView.setText(money + "元");
		}

		/**
		 * file names an image that BitmapCache loads, such as the unselected image used in initUI.
		 */
		public void setImageView(String file) {
			imageView.setBackgroundDrawable(BitmapCache.getInstance()
					.getDrawable(mContext, file));
		}

	}
}
