package com.obmebex.sdkall.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.dialog.CallCustomDialog;
import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.Constants;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.SharedPreferencesUtils;
import com.obmebex.sdkall.sdk.util.Utils;
import com.obmebex.sdkall.sdk.util.LogUtil;

public class LoginLayout extends LinearLayout implements View.OnClickListener {
	public RelativeLayout content;
	public static final int ID_STARTLOGIN = 101;
	public static final int ID_FORGETPASSWOR = 102;
	public static final int ID_REGISTFAST = 103;
	public static final int ID_TOREGET = 104;
	public static final int ID_ACCOUNTLIST = 105;
	public static final int ID_CALL = 110;
	public static final int ID_AUTOLOGIN = 106;
	public static final int ID_USERSERVICE = 107;
	public static final int ID_YOULIKE = 108;
	public static final int ID_DELETE = 109;

	private final Context mActivity;
	private LinearLayout layoutTop;
	public EditText editAccount;
	public EditText editPwd;
	public LinearLayout layoutAccount;
	public LinearLayout layoutpwd;
	private ImageView check;
	private TextView forgetPwd;
	/** 自动登录勾选框的当前显示状态 */
	public boolean ischeck2;
	private TextView registfast;
	public Button btnRegist;
	public Button btnStartLogin;
	public ImageView idownView;
	public ImageView delPassword;

	private android.view.View.OnClickListener mButtoClickListener;
	public ImageView ieyeView;
	public ImageView image_user;
	public boolean ischeck;

	/**
	 * 设置按钮点击的外部处理
	 * 
	 * @param mButtoClickListener
	 */
	public void setmButtoClickListener(
			android.view.View.OnClickListener mButtoClickListener) {
		this.mButtoClickListener = mButtoClickListener;
	}

	/**
	 * 可上下滑动的登陆界面
	 * 
	 * @param context
	 */
	public LoginLayout(Context context) {
		super(context);
		mActivity = context;
		LogUtil.log("LoginLayout");
		initUI();

	}

	/**
	 * 初始化界面
	 */
	@SuppressWarnings("deprecation")
	public void initUI() {
		setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER);
		setBackgroundDrawable(BitmapCache.getGradientCornerListDrawable(
				mActivity, 0xF0F0F0, 0xDCDCDC, 0));
		content = new RelativeLayout(mActivity);
		// Ids 1 to 4 are local anchors for RelativeLayout rules within this view. Layout 2 must
		// stay above 3, and layoutlast is placed below 3. They do not overlap the ID_* click
		// constants, which start at 101.
		content.setId(1);
		content.setGravity(Gravity.CENTER_VERTICAL);
		content.setBackgroundDrawable(BitmapCache.getInstance()
				.getNinePatchDrawable(mActivity, "login_backgroud.9.png"));
		// The card is fixed at 300dp wide. Its height follows its content.
		addView(content, DimensionUtil.dip2px(mActivity, 300),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		/** 顶部logo */
		layoutTop = new LinearLayout(mActivity);
		layoutTop.setId(2);
		layoutTop.setGravity(Gravity.CENTER);

		ImageView icmgelogo = new ImageView(mActivity);
		icmgelogo.setImageDrawable(BitmapCache.getInstance().getDrawable(
				mActivity, "mx_logo.png"));
		LinearLayout.LayoutParams lpcmgelogo = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lpcmgelogo.weight = 1;
		layoutTop.addView(icmgelogo, lpcmgelogo);
		// The logo row height comes from DimensionUtil.compatibleToHeight with 62 as its input.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DimensionUtil
						.compatibleToHeight(mActivity, 62));
		rlp.topMargin = DimensionUtil.dip2px(mActivity, 10);
		content.addView(layoutTop, rlp);

		/** 登录输入区域 */
		RelativeLayout layoutdownbg = new RelativeLayout(mActivity);
		// The phone row at the bottom anchors to this id with BELOW 3.
		layoutdownbg.setId(3);
		RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// This input area is placed below layoutTop (id 2). Changing that id breaks the vertical
		// order.
		rlp1.addRule(RelativeLayout.BELOW, 2);
		content.addView(layoutdownbg, rlp1);
		// The form sits in a ScrollView so the inputs can still be reached when the soft keyboard
		// covers part of the screen.
		ScrollView scrollView = new ScrollView(mActivity);
		scrollView.setVerticalScrollBarEnabled(true);
		RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutdownbg.addView(scrollView, rlp2);
		LinearLayout layoutdown = new LinearLayout(mActivity);
		layoutdown.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(layoutdown, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		/** 输入账号 */
		layoutAccount = new LinearLayout(mActivity);
		layoutAccount.setGravity(Gravity.CENTER_VERTICAL);
		layoutAccount
				.setBackgroundDrawable(BitmapCache.getInstance()
						.getNinePatchDrawable(mActivity,
								"chargebackgrd2.9.png"));
		layoutAccount.setOrientation(LinearLayout.HORIZONTAL);
		image_user = new ImageView(mActivity);
		image_user.setImageDrawable(BitmapCache.getInstance().getDrawable(
				mActivity, "login_user.png"));
		LinearLayout.LayoutParams lpimageuser = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lpimageuser.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		layoutAccount.addView(image_user, lpimageuser);
		editAccount = new EditText(mActivity);
		editAccount.setTextSize(16);
		editAccount.setHint("请输入帐号");
		editAccount.setSingleLine();
		editAccount.setBackgroundDrawable(null);
		// At most 20 characters can be typed. The filter also limits setText input, such as text
		// from setEditAccount.
		editAccount.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				20) });
		LinearLayout.LayoutParams lpedit = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 makes the field take the width left between the icon and the drop-down arrow.
		// The same params are reused for editPwd.
		lpedit.weight = 1;
		editAccount.setPadding(DimensionUtil.dip2px(mActivity, 10), 0, 0, 0);
		editAccount
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// The row background swaps to chargebackgrd.9.png while the field has
						// focus and back to chargebackgrd2.9.png when it loses focus.
						if (hasFocus) {
							LoginLayout.this.layoutAccount
									.setBackgroundDrawable(BitmapCache
											.getInstance()
											.getNinePatchDrawable(
													mActivity,
													"chargebackgrd.9.png"));
						} else {
							LoginLayout.this.layoutAccount
									.setBackgroundDrawable(BitmapCache
											.getInstance()
											.getNinePatchDrawable(
													mActivity,
													"chargebackgrd2.9.png"));
						}
					}
				});
		Utils.inputAccountOrPsw(editAccount);
		layoutAccount.addView(editAccount, lpedit);

		LinearLayout.LayoutParams lpimagedown = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lpimagedown.topMargin = DimensionUtil.dip2px(mActivity, 5);
		lpimagedown.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		lpimagedown.rightMargin = DimensionUtil.dip2px(mActivity, 10);
		lpimagedown.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
		LinearLayout lidownView = new LinearLayout(mActivity);
		// Clicks on the wrapper, not only on the arrow image, carry ID_ACCOUNTLIST. This id is
		// passed on unchanged to the external listener.
		lidownView.setId(ID_ACCOUNTLIST);
		lidownView.setOnClickListener(this);
		idownView = new ImageView(mActivity);
		idownView.setImageDrawable(BitmapCache.getInstance().getDrawable(
				mActivity, "login_pull_down.png"));
		lidownView.addView(idownView, lpimagedown);
		layoutAccount.addView(lidownView);

		LinearLayout.LayoutParams lpAccount = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DimensionUtil.dip2px(mActivity, 40));
		lpAccount.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		lpAccount.rightMargin = DimensionUtil.dip2px(mActivity, 10);
		lpAccount.topMargin = DimensionUtil.dip2px(mActivity, 5);
		lpAccount.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
		layoutdown.addView(layoutAccount, lpAccount);

		/** 输入密码 */
		layoutpwd = new LinearLayout(mActivity);
		layoutpwd.setGravity(Gravity.CENTER_VERTICAL);
		layoutpwd
				.setBackgroundDrawable(BitmapCache.getInstance()
						.getNinePatchDrawable(mActivity,
								"chargebackgrd2.9.png"));
		layoutpwd.setOrientation(LinearLayout.HORIZONTAL);
		ImageView image_key = new ImageView(mActivity);
		// image_key shares ID_DELETE with delPassword. It has no click listener, so only
		// delPassword's clicks are handled as delete.
		image_key.setId(ID_DELETE);
		image_key.setImageDrawable(BitmapCache.getInstance().getDrawable(
				mActivity, "login_key.png"));
		// lpimageuser is shared with image_user, so both icons get the same 10dp left margin.
		layoutpwd.addView(image_key, lpimageuser);
		editPwd = new EditText(mActivity);
		editPwd.setTextSize(16);
		editPwd.setBackgroundDrawable(null);
		editPwd.setHint("请输入密码");
		editPwd.setSingleLine(true);
		// Passwords are capped at 20 characters, the same as the account field.
		editPwd.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		// The password starts masked. The focus listener switches it between masked and visible.
		editPwd.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		editPwd.setPadding(DimensionUtil.dip2px(mActivity, 10), 0, 0, 0);
		editPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					layoutpwd.setBackgroundDrawable(BitmapCache
							.getInstance().getNinePatchDrawable(mActivity,
									"chargebackgrd.9.png"));
					// While focused, the password is shown in plain text. It is masked again only
					// when focus leaves, in the else branch below.
					editPwd.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					InputMethodManager inputMethodManager = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		            inputMethodManager.showSoftInput(editPwd, InputMethodManager.SHOW_FORCED);
		            // The cursor is moved to the end of the existing text after the input type is
		            // changed, so typing continues after the last character.
		            editPwd.setSelection(editPwd.getText().toString().length());
				} else {
					layoutpwd
							.setBackgroundDrawable(BitmapCache
									.getInstance()
									.getNinePatchDrawable(mActivity,
											"chargebackgrd2.9.png"));
					editPwd.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					// delPassword is assigned later in initUI. This works because focus callbacks
					// can only fire after initUI has returned.
					delPassword.setVisibility(View.GONE);
				}
			}
		});
		layoutpwd.addView(editPwd, lpedit);
		delPassword = new ImageView(mActivity);
		delPassword.setId(ID_DELETE);
		delPassword.setOnClickListener(this);
		delPassword.setBackgroundDrawable(BitmapCache.getInstance()
				.getDrawable(mActivity, "login_delete_password.png"));
		// The delete icon starts hidden, and losing focus hides it again. Nothing in this class
		// makes it visible.
		delPassword.setVisibility(View.GONE);
		layoutpwd.addView(delPassword, lpimagedown);
		layoutdown.addView(layoutpwd, lpAccount);

		/** 自动登录和找回密码 */
		RelativeLayout layoutz = new RelativeLayout(mActivity);
		RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp3.leftMargin = DimensionUtil.dip2px(mActivity, 20);
		rlp3.addRule(RelativeLayout.ALIGN_LEFT);
		LinearLayout layout1 = new LinearLayout(mActivity);
		layout1.setId(4);
		layout1.setOrientation(LinearLayout.HORIZONTAL);
		layoutz.addView(layout1, rlp3);
		check = new ImageView(mActivity);
		// Both the check image and the "自动登录" label use ID_AUTOLOGIN, so a tap on either toggles
		// the setting.
		check.setId(ID_AUTOLOGIN);
		check.setOnClickListener(this);
		// This is read inverted to match how onClick saves it. A stored false shows the box
		// ticked.
		ischeck2 = !SharedPreferencesUtils.getBoolean(mActivity, "dq",
				"auto_login");
		check.setImageDrawable(ischeck2 ? BitmapCache.getInstance()
				.getDrawable(mActivity, "login_check_pressed.png")
				: BitmapCache.getInstance().getDrawable(mActivity,
						"login_check.png"));
		layout1.addView(check, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		TextView text = new TextView(mActivity);
		text.setText("自动登录");
		text.setId(ID_AUTOLOGIN);
		text.setOnClickListener(this);
		text.setTextColor(0xFF00A8FF);
		text.setTextSize(14);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = DimensionUtil.dip2px(mActivity, 5);
		layout1.addView(text, params);
		LinearLayout layout2 = new LinearLayout(mActivity);
		layout2.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams rlp4 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 4);
		rlp4.rightMargin = DimensionUtil.dip2px(mActivity, 20);
		layoutz.addView(layout2, rlp4);
		forgetPwd = new TextView(mActivity);
		forgetPwd.setGravity(Gravity.CENTER);
		forgetPwd.setTextColor(0xFF00A8FF);
		// The HTML underline makes the text look like a link. The click is forwarded with
		// ID_FORGETPASSWOR.
		forgetPwd.setText(Html.fromHtml("<u>找回密码</u>"));
		forgetPwd.setId(ID_FORGETPASSWOR);
		forgetPwd.setOnClickListener(this);
		forgetPwd.setTextSize(14);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params1.leftMargin = DimensionUtil.dip2px(mActivity, 5);
		layout2.addView(forgetPwd, params1);
		LinearLayout.LayoutParams lpAccount1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lpAccount1.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		lpAccount1.rightMargin = DimensionUtil.dip2px(mActivity, 10);
		lpAccount1.topMargin = DimensionUtil.dip2px(mActivity, 10);
		lpAccount1.bottomMargin = DimensionUtil.dip2px(mActivity, 10);
		layoutdown.addView(layoutz, lpAccount1);

		/** 注册登录Button */
		RelativeLayout layoutbtn = new RelativeLayout(mActivity);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout loginLayout = new LinearLayout(mActivity);
		loginLayout.setOrientation(LinearLayout.HORIZONTAL);
		layoutbtn.addView(loginLayout, rl);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.rightMargin = DimensionUtil.dip2px(mActivity, 10);
		btnRegist = new Button(mActivity);
		// The spaces around the label widen the button without a fixed width.
		btnRegist.setText("  " + "立即注册" + "  ");
		btnRegist.setTextSize(18);
		btnRegist.setId(ID_TOREGET);
		btnRegist.setTextColor(Color.WHITE);
		btnRegist.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(
				0xFF94C500, 0xFF7DA600, 7, 0));
		btnRegist.setOnClickListener(this);
		RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, DimensionUtil.dip2px(mActivity, 40));
		// Register is aligned to the left edge and login to the right, each with a 10dp margin.
		// The centered loginLayout stays empty.
		rl1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rl1.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		rl1.rightMargin = DimensionUtil.dip2px(mActivity, 10);
		layoutbtn.addView(btnRegist, rl1);
		LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp1.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		btnStartLogin = new Button(mActivity);
		btnStartLogin.setText("  " + "立即登录" + "  ");
		btnStartLogin.setTextSize(18);
		btnStartLogin.setTextColor(Color.WHITE);
		btnStartLogin.setId(ID_STARTLOGIN);
		btnStartLogin.setBackgroundDrawable(BitmapCache
				.getStateListDrawableColor(0xFFFF7E00, 0xFFE27000, 7, 0));
		btnStartLogin.setOnClickListener(this);
		RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, DimensionUtil.dip2px(mActivity, 40));
		rl2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rl2.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		rl2.rightMargin = DimensionUtil.dip2px(mActivity, 10);
		layoutbtn.addView(btnStartLogin, rl2);
		layoutdown.addView(layoutbtn, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		/** 最下面的客服电话 */
		RelativeLayout layoutlast = new RelativeLayout(mActivity);
		layoutlast.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams rl3 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		TextView textphone = new TextView(mActivity);
		textphone.setId(ID_CALL);
		textphone.setOnClickListener(this);
		textphone.setTextColor(0xFF636362);
		textphone.setTextSize(14);
		// The customer phone number comes from Constants and is underlined. Tapping it opens
		// CallCustomDialog before the click is forwarded.
		textphone
				.setText(Html
						.fromHtml("客服电话：<u>"
								+ Constants.Customer_Constants.CUSTOMER_PHONE
								+ "</u>"));
		textphone.setPadding(0, DimensionUtil.dip2px(mActivity, 5), 0,
				DimensionUtil.dip2px(mActivity, 5));
		RelativeLayout.LayoutParams rl4 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl4.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutlast.addView(textphone, rl4);
		RelativeLayout.LayoutParams rl5 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl5.addRule(RelativeLayout.BELOW, 3);
		rl5.addRule(RelativeLayout.CENTER_HORIZONTAL);
		content.addView(layoutlast, rl5);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/**
		 * 自动登录
		 */
		case ID_AUTOLOGIN:
			// The preference "auto_login" always holds the inverse of ischeck2. The old value is
			// saved before the flip, so ticking the box (ischeck2 false to true) stores false, and
			// unticking stores true.
			if (ischeck2) {
				check.setImageDrawable(BitmapCache.getInstance().getDrawable(
						mActivity, "login_check.png"));
			} else {
				check.setImageDrawable(BitmapCache.getInstance().getDrawable(
						mActivity, "login_check_pressed.png"));
			}
			SharedPreferencesUtils.setBoolean(mActivity, "dq",
					"auto_login", ischeck2);
			ischeck2 = !ischeck2;
			// Returning here means the external listener never sees auto-login clicks. The toggle
			// is handled fully inside this view.
			return;

		case ID_CALL:
			// 客服电话
			new CallCustomDialog(mActivity).show();
			break;
		// Only delPassword can reach this branch. image_key shares the same id but has no click
		// listener. After the field is cleared, the click still goes on to the external listener.
		case ID_DELETE:
			editPwd.setText("");
			break;
		default:
			break;
		}
		// Every other id, including ID_CALL and ID_DELETE after their local handling, is forwarded
		// here. Nothing is forwarded when no listener has been set.
		if (mButtoClickListener != null)
			mButtoClickListener.onClick(v);
	}

	/**
	 * 获取输入的账号
	 * 
	 * @return
	 */
	public String getUserAccount() {
		// This returns the raw text as typed, without trimming. An empty field gives "".
		return editAccount.getText().toString();
	}

	/**
	 * 获取输入的密码
	 * 
	 * @return
	 */
	public String getPassword() {
		// This returns the raw password text. An empty field gives "".
		return editPwd.getText().toString();
	}

	/**
	 * 设置默认账号
	 */
	public void setEditAccount(String userAccount) {
		// This is subject to the 20-character LengthFilter, so a longer stored account is cut off.
		editAccount.setText(userAccount);
	}

	/**
	 * 设置默认密码
	 */
	public void setEditPwd(String password) {
		// This is also limited to 20 characters by the filter on editPwd.
		editPwd.setText(password);
	}
}
