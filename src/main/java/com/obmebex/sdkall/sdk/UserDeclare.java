/*
 * Holds the logged-in user in a static cache and keeps it across runs in several private
 * preference files. getUser loads the cache lazily from the JSON stored under "login_user", then
 * fills server id, role id and role name from their own files. Each setter writes its file and
 * updates the cached user, but only once a user exists. clearUser wipes those files and the cache,
 * after which isLogin reports false.
 */
package com.obmebex.sdkall.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.obmebex.sdkall.sdk.entity.User;
import com.obmebex.sdkall.sdk.http.Print;
import com.obmebex.sdkall.sdk.http.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前登录用户信息
 * 
 */
public class UserDeclare {

	private static User user = null;

	/**
	 * Once the cache is set it is returned as is; the preference files are read only while it is
	 * null.
	 */
	public static User getUser(Context context) {
		if (user == null) {
			user = getUserFromSP(context);
			if (user != null) {
				user.setServerid(getServerid(context));
				user.setRoleid(getRoleID(context));
				user.setRolename(getRole(context));
			}
		}

		return user;
	}

	/** 设置当前用户信息 */
	public static void setUser(User user) {
		// Only the cache changes and nothing is written to preferences, so after a restart getUser
		// sees whatever JSON was last saved.
		UserDeclare.user = user;
	}

	private static User getUserFromSP(Context context) {
		User user = null;
		SharedPreferences sp = context.getSharedPreferences("login_user", Context.MODE_PRIVATE);
		String data = sp.getString("user", "");
		Print.out("从登入信息中取得用户信息：\n " + data);

		// The default empty string means no user was stored, giving null; malformed JSON is caught
		// and also gives null.
		if (data != null && !data.equals("")) {
			UserManager um = new UserManager(context, null);
			try {
				JSONObject jsonObject = new JSONObject(data);
				user = um.parseJSON(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return user;
	}

	/** 当前已有用户时保存用户数据到sp */
	public static void saveUserToSP(Context context, JSONObject json) {
		// Saving needs an existing user. With an empty cache and nothing stored, setUser must come
		// first or the JSON is not written.
		User user = getUser(context);

		if (user != null) {

			SharedPreferences sp = context.getSharedPreferences("login_user", Context.MODE_PRIVATE);
			// commit writes synchronously and returns only after the file is stored.
			sp.edit().putString("user", json.toString()).commit();
			Print.out("保存当前登入用户信息：\n " + json.toString());
		}

	}

	static String getServerid(Context context) {
		SharedPreferences sp = context.getSharedPreferences("serverid", Context.MODE_PRIVATE);
		return sp.getString("serverid", "");
	}

	static String getServerName(Context context) {
		SharedPreferences sp = context.getSharedPreferences("serverName", Context.MODE_PRIVATE);
		return sp.getString("serverName", "");
	}

	static String getRole(Context context) {
		SharedPreferences sp = context.getSharedPreferences("role", Context.MODE_PRIVATE);
		return sp.getString("role", "");
	}

	static String getRoleID(Context context) {
		SharedPreferences sp = context.getSharedPreferences("roleid", Context.MODE_PRIVATE);
		return sp.getString("roleid", "");
	}

	public static void setServerid(Context context, String serverid) {
		// Like the other setters, does nothing when getUser returns null.
		User user = getUser(context);

		if (user != null) {

			SharedPreferences sp = context.getSharedPreferences("serverid", Context.MODE_PRIVATE);
			sp.edit().putString("serverid", serverid).commit();
			user.setServerid(serverid);

		}
	}

	public static void setServerName(Context context, String serverName) {
		User user = getUser(context);

		if (user != null) {

			SharedPreferences sp = context.getSharedPreferences("serverName", Context.MODE_PRIVATE);
			sp.edit().putString("serverName", serverName).commit();
			user.setServerName(serverName);

		}
	}

	public static void setRole(Context context, String role) {
		User user = getUser(context);

		if (user != null) {

			SharedPreferences sp = context.getSharedPreferences("role", Context.MODE_PRIVATE);
			sp.edit().putString("role", role).commit();
			user.setRolename(role);

		}
	}

	public static void setRoleID(Context context, String roleid) {
		User user = getUser(context);

		if (user != null) {

			SharedPreferences sp = context.getSharedPreferences("roleid", Context.MODE_PRIVATE);
			sp.edit().putString("roleid", roleid).commit();
			user.setRoleid(roleid);

		}
	}

	public static void setPwd(Context context, String pwd) {
		User user = getUser(context);

		if (user != null) {

			// The password has its own file, which clearUser leaves untouched, so getPwd still
			// returns it after logout.
			SharedPreferences sp = context.getSharedPreferences("pwd", Context.MODE_PRIVATE);
			sp.edit().putString("pwd", pwd).commit();

		}
	}

	public static String getPwd(Context context) {
		SharedPreferences sp = context.getSharedPreferences("pwd", Context.MODE_PRIVATE);
		return sp.getString("pwd", "");
	}

	public static void clearUser(Context context) {
		SharedPreferences sp = context.getSharedPreferences("login_user", Context.MODE_PRIVATE);
		sp.edit().clear().commit();

		SharedPreferences serveridSp = context.getSharedPreferences("serverid", Context.MODE_PRIVATE);
		serveridSp.edit().clear().commit();

		SharedPreferences roleSp = context.getSharedPreferences("role", Context.MODE_PRIVATE);
		roleSp.edit().clear().commit();

		SharedPreferences roleidSp = context.getSharedPreferences("roleid", Context.MODE_PRIVATE);
		roleidSp.edit().clear().commit();

		SharedPreferences serverNameSp = context.getSharedPreferences("serverName", Context.MODE_PRIVATE);
		serverNameSp.edit().clear().commit();

		// Clearing the cache last makes the next getUser reread the now-empty files and return
		// null.
		user = null;
	}

	public static boolean visitList = true;

	/**
	 * 是否已经登录成功
	 * 
	 * @return true 已经登录
	 */
	public static boolean isLogin(Context context) {
		// Calling getUser here also fills the cache as a side effect.
		return getUser(context) != null;
	}
}
