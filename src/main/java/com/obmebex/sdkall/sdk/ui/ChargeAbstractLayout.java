/*
 * Builds the shared frame for the charge screens: a full-screen dimmed backdrop holding a light
 * panel with a green title bar on top and a scrolling body below. The body is a FrameLayout that
 * stacks mSubject, where subclasses add their own views, under mBarLayout, a hidden strip that can
 * be shown over it. The constructor runs initUI before any subclass constructor body, so
 * subclasses can fill mSubject in their own constructors but cannot use their own fields inside
 * initUI. ChargeTypeView is a reusable row of an icon and a text label.
 */
package com.obmebex.sdkall.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;

public abstract class ChargeAbstractLayout extends LinearLayout{

	protected static final int MAXAMOUNT = 10000;
	protected static final String HELPINFO = "客服热线：010-55501234   客服QQ：123456789";
	protected static final String ORDERIFO = "订单提交验证中，可返回游戏等待结果...";
	protected static final String SUBMIT = "正在提交数据给运营商...";
	/**
	 * Inner panel under the dim backdrop; it receives the title bar first and the scroll view
	 * second, which keeps the bar above the body.
	 */
	protected LinearLayout mContent;
	/**
	 * Container subclasses add their body to; it is the first child of mWhole, so mBarLayout draws
	 * on top of it when made visible.
	 */
	protected LinearLayout mSubject;
	/**
	 * Starts GONE; its height is 200 raw pixels rather than dip, so its size on screen changes
	 * with display density.
	 */
	protected LinearLayout mBarLayout;
	protected Context mActivity;
	public ImageView mExit;
	protected TextView mTitle;
	private FrameLayout mWhole;
	private ScrollView mScrollview;
	protected TextView mTileType;
	public ChargeAbstractLayout(Context context) {
		super(context);
		initUI(context);
	}

	public void setButtonClickListener(OnClickListener listener){
	}
	
	/**
	 * Stores the context first because ChargeTypeView reads mActivity for its label.
	 */
	protected void initUI(Context context){
		mActivity = context;
		setOrientation(LinearLayout.VERTICAL);
		// 0xA0000000 is black at alpha 0xA0 (160 of 255), which dims whatever lies behind this
		// layout.
		setBackgroundColor(0xA0000000);
		setGravity(Gravity.CENTER);
		LayoutParams layoutParams = new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		setLayoutParams(layoutParams);
		mContent = new LinearLayout(context);
		LayoutParams contentParams = new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		mContent.setOrientation(LinearLayout.VERTICAL);
		mContent.setBackgroundColor(0xffefefef);
		addView(mContent,contentParams);
		RelativeLayout rl = new RelativeLayout(context);
		rl.setId(2);
		rl.setBackgroundColor(0xff7cb600);
		rl.setPadding(0, DimensionUtil.dip2px(context, 10), 0, DimensionUtil.dip2px(context, 10));
		RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		titleBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mContent.addView(rl,titleBarParams);
		mScrollview = new ScrollView(context);
		mScrollview.setVerticalScrollBarEnabled(false);
		LayoutParams scrollParams = new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mContent.addView(mScrollview,scrollParams);
		LinearLayout allbody = new LinearLayout(context);
		allbody.setOrientation(LinearLayout.VERTICAL);
		LayoutParams bodyParams = new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mScrollview.addView(allbody,bodyParams);
		// ll and ll_logo are two nested centering wrappers around mTitle; the outer one is
		// centered in the title bar by CENTER_IN_PARENT.
		LinearLayout ll = new LinearLayout(context);
		ll.setGravity(Gravity.CENTER);
		LinearLayout ll_logo = new LinearLayout(context);
		ll_logo.setGravity(Gravity.CENTER);
		mTitle = new TextView(context);
		mTitle.setText("游戏充值");
		mTitle.setTextSize(22);
		mTitle.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		ll_logo.addView(mTitle,titleParams);
		
		ll.addView(ll_logo);
		
		RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		logoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.addView(ll,logoParams);
		// A FrameLayout lets mSubject and mBarLayout share the same area, with the later child
		// drawn over the earlier one.
		mWhole = new FrameLayout(context);
		LinearLayout.LayoutParams wholeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		wholeParams.gravity = Gravity.CENTER;
		allbody.addView(mWhole,wholeParams);
		mSubject = new LinearLayout(context);
		mSubject.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams subjectParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mWhole.addView(mSubject,subjectParams);
		mBarLayout = new LinearLayout(context);
		LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 200);
		mBarLayout.setVisibility(View.GONE);
		mBarLayout.setGravity(Gravity.CENTER);
		mWhole.addView(mBarLayout,barParams);
	}
	
	public void setTileTypeText(String slectiveType){
		mTileType.setText(slectiveType);
	}
	
	/**
	 * Replaces the default title text set in initUI.
	 */
	public void setTitle(String title){
		mTitle.setText(title);
	}
	
	/**
	 * Row view with a nine-patch background, an icon inset 10dip from the left and a centered text
	 * label exposed as mPaymentDesc for callers to fill. As an inner class it needs an enclosing
	 * instance, and its label takes the outer mActivity as context rather than the constructor
	 * argument.
	 */
	class ChargeTypeView extends LinearLayout{
		
		public TextView mPaymentDesc;
		
		public ChargeTypeView(Context context) {
			super(context);
			setOrientation(LinearLayout.HORIZONTAL);
			setGravity(Gravity.CENTER);
			Drawable bg = BitmapCache.getInstance().getNinePatchDrawable(context, "chargebackgrd.9.png");
			setBackgroundDrawable(bg);
			LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setGravity(Gravity.CENTER_VERTICAL);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.setPadding(0, DimensionUtil.dip2px(context, 8), 0, DimensionUtil.dip2px(context, 8));
			addView(linearLayout, layoutParams);
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			Drawable icon = BitmapCache.getInstance().getDrawable(context, "select.png");
			imageView.setBackgroundDrawable(icon);
			LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			iconParams.leftMargin = DimensionUtil.dip2px(context, 10);
			linearLayout.addView(imageView, iconParams);
			mPaymentDesc = new TextView(mActivity);
			mPaymentDesc.setTextSize(18);
			mPaymentDesc.setTextColor(0xff414141);
			mPaymentDesc.setGravity(Gravity.CENTER);
			mPaymentDesc.setPadding(DimensionUtil.dip2px(context, 15), 0, DimensionUtil.dip2px(context, 15), 0);
			LayoutParams desc = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			linearLayout.addView(mPaymentDesc, desc);
		}
	}
}
