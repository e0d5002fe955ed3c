/*
 * A centred loading placeholder that stacks a "tap to refresh" text and a spinner in one
 * FrameLayout. Callers switch between three states: everything hidden, spinner only, or the retry
 * text with a click handler. Right after construction both children are visible and overlap, until
 * one of these methods is called.
 */
package com.obmebex.sdkall.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingView extends LinearLayout {
	private TextView refresh_btn;
	private FrameLayout refresh_view;
	private ProgressBar progressBar;


	/**
	 * This constructor lets the view be inflated from XML; both constructors share initview.
	 */
	public LoadingView(Context context, AttributeSet attr) {
		super(context, attr);
		initview(context);



	}

	public LoadingView(Context context) {
		super(context);
		initview(context);

	}

	private void initview(Context mcontext) {
		this.setGravity(Gravity.CENTER);
		refresh_view = new FrameLayout(mcontext);
		refresh_btn = new TextView(mcontext);
		refresh_btn.setText("网络不给力\n 点击刷新");
		refresh_btn.setTextColor(0xdd444444);
		refresh_btn.setTextSize(18);
		refresh_view.addView(refresh_btn, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		progressBar = new ProgressBar(mcontext);
		refresh_view.addView(progressBar, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		this.addView(refresh_view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	public void allviewgone() {
		refresh_view.setVisibility(View.GONE);
	}

	public void showprogress() {
		refresh_view.setVisibility(View.VISIBLE);
		refresh_btn.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the spinner and shows the text with the given listener; passing null leaves the text
	 * without a click handler.
	 */
	public void showBtn(android.view.View.OnClickListener mOnclick) {
		refresh_view.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		refresh_btn.setVisibility(View.VISIBLE);
		refresh_btn.setOnClickListener(mOnclick);

	}


}
