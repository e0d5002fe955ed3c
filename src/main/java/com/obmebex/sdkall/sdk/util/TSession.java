/*
 * Treats the "user" preference file as a list of saved accounts. Each key is an account name, and
 * each value is JSON text whose password UserManager.parseJSON reads. getInstance makes a new
 * object on every call that holds only the context, so instances share nothing but the file.
 * update adds an account only when it is absent, and removeSessionByAccountId deletes one.
 */
package com.obmebex.sdkall.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obmebex.sdkall.sdk.entity.Session;
import com.obmebex.sdkall.sdk.http.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 本机保存过的帐号：即登录、注册时 UserManager.saveDataToXML 存入 "user" 的帐号与回应信息，最后登录的帐号在前
 */
public class TSession {

	private final Context mContext;

	private TSession(Context context) {
		mContext = context;
	}

	public static TSession getInstance(Context context) {
		return new TSession(context);
	}

	private SharedPreferences users() {
		return mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	public Session[] getAllSessions() {
		List<Session> list = getListAllSessions();
		// A null list passes through as null, not as an empty array.
		return list == null ? null : list.toArray(new Session[list.size()]);
	}

	/**
	 * 没有保存过帐号时返回 null
	 */
	public List<Session> getListAllSessions() {
		Map<String, ?> all = users().getAll();
		// An empty file returns null rather than an empty list, so callers must check for null.
		if (all.isEmpty()) {
			return null;
		}
		String current = UserManager.getCurrentName(mContext);
		// A UserManager with a null second argument is used here only to parse the stored JSON.
		UserManager um = new UserManager(mContext, null);
		List<Session> list = new ArrayList<Session>();
		for (Map.Entry<String, ?> entry : all.entrySet()) {
			Session session = new Session();
			session.userAccount = entry.getKey();
			session.password = um.parseJSON(String.valueOf(entry.getValue())).getPassword();
			// The current account goes in at index 0 and the others are appended. With entries a,
			// cur, b and current cur, the list grows [a], then [cur, a], then [cur, a, b]. The
			// others keep getAll's unspecified order.
			list.add(entry.getKey().equals(current) ? 0 : list.size(), session);
		}
		return list;
	}

	/**
	 * 保存一个帐号（已保存的不变）
	 */
	public void update(Session session) {
		// An existing entry stays untouched, even when the password differs.
		if (users().contains(session.userAccount)) {
			return;
		}
		try {
			// The stored shape is {"data":{"username":...,"password":...}}. A JSON failure is only
			// printed, and nothing is saved.
			JSONObject data = new JSONObject().put("username", session.userAccount).put("password", session.password);
			users().edit().putString(session.userAccount, new JSONObject().put("data", data).toString()).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void removeSessionByAccountId(String account) {
		// Removing an account that is not there still commits and changes nothing.
		users().edit().remove(account).commit();
	}
}
