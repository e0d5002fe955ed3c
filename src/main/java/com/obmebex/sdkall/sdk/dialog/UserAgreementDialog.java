/*
 * Shows an agreement or notice in a fixed 300×250dp box with a title bar and a close icon. Type 2
 * shows plain text in a scroll view; any other type shows a JavaScript-enabled `WebView`. Only the
 * view for the chosen type is created, so `setcontent` needs type 2 and `setLoadUrl` needs another
 * type. For type 2, closing also exits the whole app when `XXwanAppService.notice.importance` is
 * 1.
 */
package com.obmebex.sdkall.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.XXwanAppService;
import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.Logger;
import com.obmebex.sdkall.sdk.util.MyApplication;

public class UserAgreementDialog extends Dialog {

	/**
	 * Used as the context for every view and for dp conversion.
	 */
	private final Activity mActivity;

	private TextView textView;

	private TextView titleText;

	private WebView webView;

	/**
	 * Fixed at construction; decides in `initUI` which content view exists.
	 */
	private final int type;// 1 webview 2 TextView

	private String mUrl;

	/**
	 * Builds the UI at once, so the setters can be called right after construction.
	 */
	public UserAgreementDialog(Activity activity, int type) {
		super(activity);
		this.mActivity = activity;
		this.type = type;
		initUI();
	}

	public void initUI() {
		// Requested before `setContentView`, as Android requires for window features.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// 在此设置dialog大小
		RelativeLayout relativeLayout = new RelativeLayout(mActivity);
		relativeLayout.setId(2);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DimensionUtil.dip2px(
				mActivity, 300), DimensionUtil.dip2px(mActivity, 250));
		// These layout params set the dialog's size in pixels converted from 300dp by 250dp.
		setContentView(relativeLayout, lp);

		LinearLayout content = new LinearLayout(mActivity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(
				0xffffffff, 0xffffffff, 0x07, 0));
		android.widget.RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		relativeLayout.addView(content, rlp);

		RelativeLayout titleLayout = new RelativeLayout(mActivity);
		titleLayout.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(
				0xff7cb600, 0xff7cb600, 0x01, 0));
		android.widget.LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		content.addView(titleLayout, lp1);

		titleText = new TextView(mActivity);
		titleText.setTextSize(18f);
		titleText.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp1.topMargin = DimensionUtil.dip2px(mActivity, 5);
		rlp1.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
		rlp1.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleLayout.addView(titleText, rlp1);

		ImageView imageView = new ImageView(mActivity);
		imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity,
				"game_notice_close.png"));
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancels first; the exit check applies only to text-mode notices.
				cancel();
				if (type == 2) {
					if (XXwanAppService.notice.importance == 1) {
						Logger.d("UserAgreementDialog", "关闭整个程序------------------");
						MyApplication.getInstance().exit();
					}
				}
			}
		});
		RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp2.rightMargin = DimensionUtil.dip2px(mActivity, 5);
		rlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp2.addRule(RelativeLayout.CENTER_VERTICAL);
		titleLayout.addView(imageView, rlp2);

		LinearLayout agreementLayout = new LinearLayout(mActivity);
		android.widget.LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		agreementLayout.setPadding(DimensionUtil.dip2px(mActivity, 5), 0,
				DimensionUtil.dip2px(mActivity, 5),
				DimensionUtil.dip2px(mActivity, 5));
		content.addView(agreementLayout, lp2);

		// Text mode wraps the `TextView` in a `ScrollView` so long text scrolls inside the
		// fixed-height box.
		if (type == 2) {
			ScrollView scroller = new ScrollView(mActivity);
			agreementLayout.addView(scroller, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			textView = new TextView(mActivity);
			textView.setTextSize(16f);
			scroller.addView(textView, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		} else {
			// webview
			webView = new WebView(mActivity);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

			agreementLayout.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
		}

	}

	/**
	 * `textView` exists only for type 2.
	 */
	public void setcontent(String messString) {
		textView.setText(messString);
	}

	/**
	 * A `String` argument picks this overload over `Dialog.setTitle(CharSequence)`, so the text
	 * goes into the custom title bar and not the window title.
	 */
	public void setTitle(String mess) {
		titleText.setText(mess);
	}

	/**
	 * `webView` exists only when type is not 2.
	 */
	public void setLoadUrl(String mUrl) {
		webView.loadUrl(mUrl);

	}

}
