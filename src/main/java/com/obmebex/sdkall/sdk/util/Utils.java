/*
 * Helpers for the account screens: validating and filtering account and password input, toggling a
 * delete button, listing recharge amounts, reading an account saved in a file, and reading
 * application meta-data. Validation returns a pass flag paired with a message ready to show, which
 * is empty on success.
 */
package com.obmebex.sdkall.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.obmebex.sdkall.sdk.entity.PayChannelList;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Utils {

	/** 帐号、密码可用的字符 */
	private static final String ACCOUNT_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_";

	/** sdcard 上保存帐号的文件：第一行帐号，第二行密码 */
	private static final String ACCOUNT_FILE = "account";

	public static void toastInfo(Context context, String msg) {
		// Toast needs a thread with a Looper, normally the main thread.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 密码：6-20位字母、数字或下划线
	 */
	public static Pair<Boolean, String> validPassWord(String password) {
		return valid(password, "密码");
	}

	/**
	 * 帐号：6-20位字母、数字或下划线
	 */
	public static Pair<Boolean, String> validUserName(String userName) {
		return valid(userName, "帐号");
	}

	private static Pair<Boolean, String> valid(String str, String name) {
		// Length is checked before characters, so a short string with bad characters reports the
		// length error, and null also fails as a length error.
		if (str == null || str.length() < 6 || str.length() > 20) {
			return new Pair<Boolean, String>(false, name + "长度应为6-20位");
		}
		// The whole string must be ASCII letters, digits or underscores; e.g. "abc_123" passes and
		// "abc-123" fails on the hyphen.
		if (!str.matches("[0-9a-zA-Z_]+")) {
			return new Pair<Boolean, String>(false, name + "只能由字母、数字和下划线组成");
		}
		return new Pair<Boolean, String>(true, "");
	}

	/**
	 * 输入框只接受帐号、密码可用的字符
	 */
	public static void inputAccountOrPsw(EditText editText) {
		// Typed characters outside ACCOUNT_CHARS are dropped, which matches the character rule in
		// valid.
		editText.setKeyListener(DigitsKeyListener.getInstance(ACCOUNT_CHARS));
	}

	/**
	 * 密码不为空时显示删除按钮
	 */
	public static void inputPswShowDelete(final ImageView delete, EditText password) {
		password.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Visibility follows the text on each change, so clearing the field hides the
				// button again; until the first edit, the button keeps the visibility it already
				// had.
				delete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 支付渠道可选的充值金额
	 */
	public static List<String> payMoneyList(PayChannelList payChannelList) {
		// Null amounts give an empty list. Copying into a new ArrayList lets callers add or remove
		// items without touching the array.
		if (payChannelList.moneys == null) {
			return new ArrayList<String>();
		}
		return new ArrayList<String>(Arrays.asList(payChannelList.moneys));
	}

	/**
	 * 读取 sdcard 上保存的帐号和密码，没有时返回 null
	 */
	public static Pair<String, String> getAccountFromSDcard() {
		File root = FileUtils.getRootDir();
		// When FileUtils gives no root directory, there is no saved account.
		File file = root == null ? null : new File(root, ACCOUNT_FILE);
		if (file == null || !file.isFile()) {
			return null;
		}
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String account = reader.readLine();
			String password = reader.readLine();
			reader.close();
			// An empty file gives no account; a one-line file gives the account with a null
			// password.
			return account == null ? null : new Pair<String, String>(account, password);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 读取 application 的 meta-data，数字也按字符串返回；没有时为 "null"
	 */
	public static String getMeTaData(Context context, String key) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// String concatenation does the conversion, so callers detect absence by comparing
			// with "null", not with null.
			return (metaData == null ? null : metaData.get(key)) + "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// This is the same text as for a missing key, so the two failures look alike to
			// callers.
			return null + "";
		}
	}
}
