/*
 * Builds a payment confirmation screen on top of the containers it inherits, mSubject and
 * mBarLayout. An order-details block with three label/value rows is created hidden. Confirm and
 * cancel buttons are added straight to mSubject, so they show even while that block is gone. Both
 * buttons route their clicks through this class's onClick to a listener the caller supplies. The
 * caller tells the buttons apart by ID_CONFIRM and ID_CANCEL and fills in the public mAccountTv
 * and mNeedPayTv texts.
 */
package com.obmebex.sdkall.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.dialog.AutoLoginDialog;
import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;

public class ChargeWebView extends ChargeAbstractLayout implements
		View.OnClickListener {
	public ProgressBar mBar;
	public Context mContext;
	public LinearLayout mContentLayout;
	public TextView mAccountTv;
	public TextView mNeedPayTv;
	/**
	 * Outside handler that gets every confirm or cancel click; while it is null the clicks are
	 * dropped.
	 */
	private View.OnClickListener mButtoClickListener;
	public Button confirmBtn;
	public Button cancelBtn;
	/**
	 * Ids given to the two buttons, so the outside listener can branch on v.getId().
	 */
	public static final int ID_CONFIRM = 1;
    public static final int ID_CANCEL = 2;
	AutoLoginDialog autoDialog;
	
	
	/**
	 * Can be called before or after initUI, because onClick reads the field at click time rather
	 * than binding it to the buttons.
	 */
	public void setmButtoClickListener(View.OnClickListener butoClickListener) {
		this.mButtoClickListener = butoClickListener;
	}

	public ChargeWebView(Context context) {
		super(context);
		this.mContext = context;
		initUI();
	}
	
	@SuppressWarnings("deprecation")
	public void initUI(){
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Margins passed to setMargins are in pixels, unlike the row heights below, which go
		// through DimensionUtil.dip2px.
		llp.setMargins(0, 25, 0, 30);
		mContentLayout = new LinearLayout(mContext);
		mContentLayout.setOrientation(LinearLayout.VERTICAL);
		mContentLayout.setBackgroundColor(Color.WHITE);
		mSubject.addView(mContentLayout, llp);
		// The details block starts hidden; the caller has to set it VISIBLE to show the order
		// rows.
		mContentLayout.setVisibility(View.GONE);
		
		View line = new View(mContext);
		LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
		line.setBackgroundColor(Color.parseColor("#eeeeee"));
		mContentLayout.addView(line, llp1);
		// One LayoutParams object is shared by all three rows, so changing ppp changes the height
		// and margins of every row at once.
		LinearLayout.LayoutParams ppp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, DimensionUtil.dip2px(mContext, 45));
		ppp.setMargins(10, 0, 10, 0);
		LinearLayout layout1 = new LinearLayout(mContext);
		layout1.setOrientation(LinearLayout.HORIZONTAL);
		layout1.setGravity(Gravity.CENTER_VERTICAL);
		mContentLayout.addView(layout1,ppp);
		// Zero width with weight 1 makes each label take the spare width, which pushes the value
		// text to the right end of its row.
		LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		lp_tv.weight = 1f;
		TextView tv1 = new TextView(mContext);
		tv1.setText("订单信息");
		tv1.setTextColor(Color.GRAY);
		layout1.addView(tv1, lp_tv);
		TextView tv2 = new TextView(mContext);
		tv2.setText("游戏充值");
		tv2.setTextSize(12f);
		tv2.setTextColor(Color.GRAY);
		layout1.addView(tv2);
		View line2 = new View(mContext);
		line2.setBackgroundColor(Color.parseColor("#EEeeee"));
		LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
		// Indenting the inner dividers by 10 px while the top and bottom dividers span the full
		// width groups the rows visually.
		llp2.leftMargin = 10;
		mContentLayout.addView(line2, llp2);

		LinearLayout layout3 = new LinearLayout(mContext);
		layout3.setOrientation(LinearLayout.HORIZONTAL);
		layout3.setGravity(Gravity.CENTER_VERTICAL);
		mContentLayout.addView(layout3,ppp);
		TextView tv5 = new TextView(mContext);
		tv5.setText("支付帐号");
		tv5.setTextColor(Color.GRAY);
		layout3.addView(tv5,lp_tv);
		mAccountTv = new TextView(mContext);
		// Placeholder text that the caller is expected to replace through the public field.
		mAccountTv.setText("支付宝账户");
		mAccountTv.setTextSize(12f);
		mAccountTv.setTextColor(Color.GRAY);
		layout3.addView(mAccountTv);
		View line5 = new View(mContext);
		LinearLayout.LayoutParams llp6 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
		llp6.leftMargin = 10;
		line5.setBackgroundColor(Color.parseColor("#eeeeee"));
		mContentLayout.addView(line5, llp6);
		
		LinearLayout layout2 = new LinearLayout(mContext);
		layout2.setOrientation(LinearLayout.HORIZONTAL);
		layout2.setGravity(Gravity.CENTER_VERTICAL);
		mContentLayout.addView(layout2,ppp);
		TextView tv3 = new TextView(mContext);
		tv3.setText("需付款");
		tv3.setTextColor(Color.GRAY);
		layout2.addView(tv3,lp_tv);
		mNeedPayTv = new TextView(mContext);
		// Starts at "0元"; the caller replaces it with the real amount through mNeedPayTv.
		mNeedPayTv.setText("0元");
		mNeedPayTv.setTextSize(12f);
		mNeedPayTv.setTextColor(Color.GRAY);
		layout2.addView(mNeedPayTv);
		
		View line3 = new View(mContext);
		LinearLayout.LayoutParams llp4 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
		line3.setBackgroundColor(Color.parseColor("#eeeeee"));
		mContentLayout.addView(line3, llp4);
		confirmBtn = new Button(mContext);
        confirmBtn.setBackgroundDrawable(BitmapCache.
                getStateListDrawableColor(0xFF7ED0FF, 0xFF9FD6FF, 7, 0));
        LinearLayout.LayoutParams ll = new 
                LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, DimensionUtil.dip2px(mContext, 45));
        confirmBtn.setTextColor(Color.WHITE);
        // The 200 px top margin leaves a gap between the details block and the buttons, whether or
        // not the block is visible.
        ll.setMargins(20, 200, 20, 40);
        confirmBtn.setLayoutParams(ll);
        confirmBtn.setId(ID_CONFIRM);
        confirmBtn.setText("确认付款");
        // Both buttons use this class as their listener, so the forwarding in onClick is the
        // single path for their clicks.
        confirmBtn.setOnClickListener(this);
        cancelBtn = new Button(mContext);
        cancelBtn.setBackgroundDrawable(BitmapCache.
                getStateListDrawableColor(0xFFD3D3D3, 0xFF818181, 7, 0));
        LinearLayout.LayoutParams ll1 = new 
                LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, DimensionUtil.dip2px(mContext, 45));
        cancelBtn.setTextColor(Color.WHITE);
        ll1.setMargins(20, 10, 20, 20);
        cancelBtn.setLayoutParams(ll1);
        cancelBtn.setId(ID_CANCEL);
        cancelBtn.setText("取消付款");
        cancelBtn.setOnClickListener(this);
        mSubject.addView(confirmBtn);
        mSubject.addView(cancelBtn);
        
		// Small spinner placed in the inherited bar container, kept public so the caller can show
		// or hide it.
		mBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleSmall);
		mBarLayout.addView(mBar);
	}
	
	public void webviewLoadData(String data){
	    
	}
	
	public void webViewLoadUrl(String url){
	    
	}
	
	@Override
	public void onClick(View v) {
		// Forwards the clicked view unchanged, so the receiver can read its id to tell confirm
		// from cancel.
		if(mButtoClickListener != null){
			mButtoClickListener.onClick(v);
		}
		
	}

	
}
