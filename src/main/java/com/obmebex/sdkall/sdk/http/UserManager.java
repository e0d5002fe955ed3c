/*
 * Wraps the SDK's account and configuration endpoints: each request method builds a parameter map
 * from addCommon, adds its own fields, signs the map with Signature.parse and posts it through
 * HttpUtils.postByHttpClient to hostStr plus a path read from PropertiesUtils, then parses the
 * reply into a JSONObject or string. Local state lives in SharedPreferences files: "user" maps a
 * username to its saved login JSON, "autoname" holds the auto-login name, "quick_login" holds the
 * one-key account and "cof" holds the runtime config written by parseCof. hostStr and appInfo are
 * static and filled by the constructors, so a UserManager must be built before the static setRank
 * can reach the host or addCommon can add the channel field. Most network methods catch exceptions
 * and return null, while those declared to throw let failures reach the caller.
 */
package com.obmebex.sdkall.sdk.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.obmebex.sdkall.sdk.UserDeclare;
import com.obmebex.sdkall.sdk.entity.NetworkError;
import com.obmebex.sdkall.sdk.entity.User;
import com.obmebex.sdkall.sdk.util.LogUtil;
import com.obmebex.sdkall.sdk.util.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance holds the Context used for every preferences file and request; the optional
 * Handler is used only to show the offline toast.
 */
public class UserManager {
	public static final String QUICK_LOGIN_KEY = "user_json";
	public static final String QUICK_LOGIN_BINDING_KEY = "is_binding";
	private static final String QUICK_LOGIN_PATH = "quick_login";
	
	/**
	 * Set only by openUserWithData, which overwrites it on each call that builds a User; being
	 * static, every instance and caller sees the latest value.
	 */
	public static User currentUser;
	public static String isPhoneBing = "0";
	
	Context context;
	/**
	 * handler and runnable stay null when the one-argument constructor is used, so the offline
	 * branches then return null without showing any toast.
	 */
	Handler handler;
	Runnable runnable;
	private static ApplicationInfo appInfo;
	PropertiesUtils properties = new PropertiesUtils();
	/**
	 * Base URL shared by all instances; every constructor overwrites it from the domain_host
	 * string resource, and each request URL is this value followed by a path from PropertiesUtils.
	 * It stays empty until the first UserManager is built.
	 */
	private static String hostStr="";
	/**
	 * Resolves the host and reads the app's meta-data info; if the package lookup fails the static
	 * appInfo keeps whatever value it had before, possibly null.
	 */
	public UserManager(Context context) {
		super();
		this.context = context;
		hostStr = context.getResources().getString(RHelper.getStringResIDByName(
				context, "domain_host"));
		try {
			appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Same setup as the one-argument constructor, plus a Runnable that shows a long toast
	 * reporting a network error; the offline branch of the request methods posts it to handler, so
	 * it runs on that handler's thread.
	 */
	public UserManager(Context context, Handler handler) {
		super();
		this.context = context;
		this.handler = handler;
		hostStr = context.getResources().getString(RHelper.getStringResIDByName(
				context, "domain_host"));
		runnable = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, "网络出错", Toast.LENGTH_LONG).show();
			}
		};

		try {
			appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a User from a login reply, with missing strings as "", logintime as the current time
	 * in milliseconds as text, and account_status as 1; server and role fields are cleared and
	 * oauth is set true. A JSONObject's toString is at least "{}", so the emptiness check passes
	 * for any object and an empty object still yields a default User, which also becomes
	 * currentUser.
	 */
	public User openUserWithData(JSONObject networkData) {
		User tmp = null;
		if(!TextUtils.isEmpty(networkData.toString())) {
			tmp = new User();
			String sex = networkData.optString("sex", "");
			tmp.setSex(sex);
			String username = networkData.optString("username", "");
			tmp.setUsername(username);
			String accesstoken = networkData.optString("accesstoken", "");
			tmp.setAccesstoken(accesstoken);
			String logintime = networkData.optString("logintime",System.currentTimeMillis()+"");
			tmp.setLogintime(logintime);
			String nickname = networkData.optString("nickname", "");
			tmp.setNickname(nickname);
			String userid = networkData.optString("userid", "");
			tmp.setUserid(userid);
			String game = networkData.optString("game", "");
			tmp.setGame(game);
			int account_status = networkData.optInt("account_status", 1);
			tmp.setAccount_status(account_status);
			String channel = networkData.optString("channel", "");
			tmp.setChannel(channel);
			tmp.setServerid("");
			tmp.setServerName("");
			tmp.setRoleid("");
			tmp.setRolename("");
			tmp.setOauth(true);
			
			currentUser = tmp;
		}
		return tmp;
	}
	
	/**
	 * Sends the password as given, unlike login, which hashes it first. Returns null when offline,
	 * when either argument is null, or when the request or JSON parsing throws.
	 */
	public JSONObject register(String name, String password) {
		JSONObject jsonObject = null;
		// When offline, the toast is posted only if a handler was supplied; the method then skips
		// the request and returns null.
		if (!CheckNetUtils.isNetworkConnected(context)) {
			if (handler != null) {
				handler.post(runnable);
			}
		} else {
			if (name == null || password == null) {
				return null;
			}

			try {
				String result;

				String url = hostStr + properties.getProerties(context, "register_url");
				LogUtil.log("UUUUUUUU-->>" + url);

				HashMap<String, Object> params = addCommon(context);
				params.put("username", name);
				params.put("password", password);
				// The sign covers only the parameters already in the map, so any field put after
				// this line would go unsigned; that is why sign is added last in each request.
				String sign = Signature.parse(context, params);
				params.put("sign", sign);

				InputStream is = HttpUtils.postByHttpClient(context, "regist",
						url, params);
				result = StreamUtils.read(is);

				jsonObject = new JSONObject(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}

	/**
	 * Re-authenticates with saved credentials; returns null when offline, for a null user, or on
	 * any failure.
	 */
	public JSONObject autoLogin(User user) {
		JSONObject jsonObject = null;
		if (!CheckNetUtils.isNetworkConnected(context)) {
			if (handler != null) {
				handler.post(runnable);
			}
		} else {
			if (user == null) {
				return null;
			}
			try {
				String result;

				String url = hostStr
						+ properties.getProerties(context, "login_auto_url");
				LogUtil.log("UUUUUUUU-->>" + url);

				HashMap<String, Object> params = addCommon(context);
				params.put("username", user.getUsername());
				// Overwrites the timestamp addCommon put in with the stored login time, so the
				// signature covers that value; for example addCommon's "1030" is replaced by a
				// saved logintime of "999".
				params.put("timestamp", user.getLogintime());
				params.put("accesstoken", user.getAccesstoken());
				String sign = Signature.parse(context, params);
				params.put("sign", sign);

				InputStream is = HttpUtils.postByHttpClient(context,
						"autoLogin", url, params);
				result = StreamUtils.read(is);
				jsonObject = new JSONObject(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}
	
	/**
	 * Logs in through a third-party account whose channel is fixed to facebook. The binding user
	 * id, password and email are each sent only when non-null and non-empty, so passing null or ""
	 * leaves them out. Returns null offline, when openuid or openidinfo is null, or on any
	 * failure.
	 */
	public JSONObject openLogin(String openuid, String openidinfo, String bindinguserid, String bindingpas, String bindingemail) {
		JSONObject jsonObject = null;
		if (!CheckNetUtils.isNetworkConnected(context)) {
			if (handler != null) {
				handler.post(runnable);
			}
		} else {
			if (openuid == null || openidinfo == null) {
				return null;
			}
			try {
				String result;

				String url = hostStr
						+ properties.getProerties(context, "openid_url");

				HashMap<String, Object> params = addCommon(context);
				if (bindinguserid != null && !bindinguserid.equals("")) {
					params.put("bindinguserid", bindinguserid);
				}
				if (bindingpas != null && !bindingpas.equals("")) {
					params.put("bindingpas", bindingpas);
				}
				if (bindingemail != null && !bindingemail.equals("")) {
					params.put("bindingemail", bindingemail);
				}
				params.put("openuid", openuid);
				params.put("openidchannel", "facebook");
				params.put("openidinfo", openidinfo);
				String sign = Signature.parse(context, params);
				params.put("sign", sign);
				
				Print.out("登录接口（密码）:"+url);

				InputStream is = HttpUtils.postByHttpClient(context, "openLogin",url,params);
				result = StreamUtils.read(is);
				jsonObject = new JSONObject(result);
				Print.out(("openLogin=="+jsonObject.toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}
	/**
	 * Hashes the password with Signature.MD5 before signing, so the server receives the digest
	 * rather than the text typed in. Returns null offline, for null arguments, or on failure.
	 */
	public JSONObject  login(String name,String password){
		JSONObject jsonObject = null;
		if (!CheckNetUtils.isNetworkConnected(context)) {
			if (handler != null) {
				handler.post(runnable);
			}
		} else {
			if (name==null||password==null) {
				return null;
			}

			try {
				String result;

				String url = hostStr+properties.getProerties(context, "login_url");
				LogUtil.log("UUUUUUUU-->>" + url);
				

				HashMap<String, Object> params = addCommon(context);
				params.put("username", name);
				params.put("password", Signature.MD5(password));
				String sign = Signature.parse(context, params);
				params.put("sign", sign);


				InputStream is = HttpUtils.postByHttpClient(context, "login", url, params);
				result = StreamUtils.read(is);

				jsonObject = new JSONObject(result);
				Print.out("login=="+jsonObject.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}



	/**
	 * Has no try block: network, read and JSON errors propagate to the caller, and null is
	 * returned only when offline. Null arguments are put into the map without checks.
	 */
	public JSONObject changePassword(String name, String oldPassword,
			String newPassword) throws Exception {
		JSONObject jsonObject = null;
		if (!CheckNetUtils.isNetworkConnected(context)) {
			if (handler != null) {
				handler.post(runnable);
			}
		} else {

			String result;

			String url = hostStr
					+ properties.getProerties(context,"change_password_url");

			HashMap<String, Object> params = addCommon(context);

			params.put("username", name);
			params.put("password", oldPassword);
			params.put("newpassword", newPassword);
			String sign = Signature.parse(context, params);
			params.put("sign", sign);
			
			InputStream is = HttpUtils.postByHttpClient(context, "changePassword", url, params);
			result = StreamUtils.read(is);
			jsonObject = new JSONObject(result);
		}

		return jsonObject;
	}

	/**
	 * Sends the username and the phone number as callnumber; findPassword posts to the same
	 * property key with the same fields but skips the request when the number is empty.
	 */
	public JSONObject forgetPassword(String name, String phoneNumber) {
		JSONObject jsonObject = null;
		if (!CheckNetUtils.isNetworkConnected(context)) {
			if (handler != null) {
				handler.post(runnable);
			}
		} else {

			try {
				String result;

				String url = hostStr
						+ properties.getProerties(context, "forget_password_url");

				HashMap<String, Object> params = addCommon(context);
				params.put("username", name);
				params.put("callnumber", phoneNumber);
				String sign = Signature.parse(context, params);
				params.put("sign", sign);
				InputStream is = HttpUtils.postByHttpClient(context, "forgetPassword",url, params);
				result = StreamUtils.read(is);
				jsonObject = new JSONObject(result);
				Print.out("forgetPassword=="+jsonObject.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return jsonObject;
	}

	/**
	 * Posts only the username to the ignore_change_url endpoint, returning null offline or on any
	 * failure.
	 */
	public JSONObject updatePasswordStatus(String name) {
		JSONObject jsonObject = null;
		if (!CheckNetUtils.isNetworkConnected(context)) {
			if (handler != null) {
				handler.post(runnable);
			}
		} else {

			try {
				String result;

				String url = hostStr
						+ properties.getProerties(context, "ignore_change_url");
				LogUtil.log("UUUUUUUU-->>" + url);
				HashMap<String, Object> params = addCommon(context);


				params.put("username", name);
				String sign = Signature.parse(context, params);
				params.put("sign", sign);

				InputStream is = HttpUtils.postByHttpClient(context, "updatePasswordStatus",url, params);
				result = StreamUtils.read(is);
				jsonObject = new JSONObject(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}

	/**
	 * 这个方法用于获取本地已经存储的用户名信息，过滤掉以oauth登陆获取到的帐号
	 */
	public ArrayList<String> getSavaUserNames() {

		// Each value in the "user" file is parsed as the JSON saved by saveDataToXML; a name is
		// kept only when a "data" object exists and its isOauth is absent or false. A value that
		// is not valid JSON is logged and skipped, so one bad entry does not stop the scan, and
		// the order follows the map's iteration rather than any sort.
		SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		ArrayList<String> list = new ArrayList<String>();

		Map<String, String> results = (Map<String, String>) sp.getAll();
		Set<Map.Entry<String, String>> set = results.entrySet();
		Iterator<Map.Entry<String, String>> it = set.iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			String username = entry.getKey();
			String value = entry.getValue();
			try {
				JSONObject jsonObject = new JSONObject(value);

				if (jsonObject != null) {
					JSONObject data = jsonObject.optJSONObject("data");
					if (data != null) {
						boolean isOauth = data.optBoolean("isOauth", false);
						if (!isOauth) {
							list.add(username);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 这个方法用于读取本地保存的自动登录用户名
	 */
	public static String getCurrentName(Context context) {
		// Returns "" when no auto-login name is saved; getDepositsRecord, getSmsCode, valSmsCode,
		// submitShareSuccess and setRank send this value as username, so they send an empty name
		// in that case.
		SharedPreferences sp = context.getSharedPreferences("autoname", Context.MODE_PRIVATE);
		if (sp != null) {
			return sp.getString("autoname", "");
		}
		return "";
	}

	/**
	 * 存储id 跟name的对应关系 key：id value：name
	 */
	public void saveUsernameByid(User user) {
		// The stored name comes from UserDeclare.getUser, not from the argument; the argument
		// supplies only the id used as key. Nothing is written when that name is null, and commit
		// writes synchronously.
		SharedPreferences HashUserSp = context.getSharedPreferences("userid", Context.MODE_PRIVATE);
		String name = UserDeclare.getUser(context).getUsername();
		if (name != null) {

			String id = user.getUserid();
			SharedPreferences.Editor editor = HashUserSp.edit();
			editor.putString(id, name);
			editor.commit();
		}
	}

	/**
	 * 这个方法用于将json化的用户信息保持到本地.
	 * 
	 */

	public void saveDataToXML(JSONObject json, String uname) {
		// Copies every existing entry back into the editor and then puts uname, so the net effect
		// is to add or replace one user's JSON while keeping the rest; with entries for a and b,
		// saving b replaces b's JSON and leaves a unchanged. Returns without writing when json is
		// null or uname is null or empty.
		SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		if (json == null || uname == null || uname.equals("")) {
			return;
		}

		Map<String, String> results = (Map<String, String>) sp.getAll();
		if (results != null) {
			Set<Map.Entry<String, String>> set = results.entrySet();
			Iterator<Map.Entry<String, String>> it = set.iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> entry = it.next();
				editor.putString(entry.getKey(), entry.getValue());
			}
			editor.putString(uname, json.toString());
			Print.out("saveDataToXML==保存了用户 "+uname+"："+json.toString());
			editor.commit();
		}
	}
	/**
	 * Asks the server to create an account from the common parameters alone. There is no
	 * connectivity check, so an offline call fails inside the try and returns null without the
	 * toast.
	 */
	public JSONObject quickLogin(){
		JSONObject jsonObject = null;
		try {
			String result;
			String url = hostStr + properties.getProerties(context, "register_quick_url");
			LogUtil.log("UUUUUUUU-->>" + url);
			HashMap<String, Object> params = addCommon(context);
			String sign = Signature.parse(context, params);
			params.put("sign", sign);
			Print.out("quickLogin==登录接口（一键注册）:"+url);
			InputStream is = HttpUtils.postByHttpClient(context, "autoRegist", url, params);
			result = StreamUtils.read(is);
			jsonObject = new JSONObject(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return jsonObject;
	}
	
	/**
	 * A null userJson keeps any JSON already saved, while the binding flag is always overwritten,
	 * so passing null updates only the flag.
	 */
	public void saveQuickLoginData(String userJson, boolean isBinding) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(QUICK_LOGIN_PATH, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		if (userJson != null) {
			editor.putString(QUICK_LOGIN_KEY, userJson);
		}
		
		editor.putBoolean(QUICK_LOGIN_BINDING_KEY, isBinding);
		
		editor.commit();
	}
	
	/**
	 * Returns both values under the same keys used for saving; when nothing was saved the map
	 * holds "" and false.
	 */
	public HashMap<String, Object> getQuickLoginData() {
		SharedPreferences sharedPreferences = context.getSharedPreferences(QUICK_LOGIN_PATH, Context.MODE_PRIVATE);
		String userJson = sharedPreferences.getString(QUICK_LOGIN_KEY, "");
		boolean isBinding = sharedPreferences.getBoolean(QUICK_LOGIN_BINDING_KEY, false);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(QUICK_LOGIN_KEY, userJson);
		map.put(QUICK_LOGIN_BINDING_KEY, isBinding);
		return map;
	}

	/**
	 * Builds the fields every signed request shares, in a new map on each call so callers can add
	 * to it freely. The timestamp is local time in seconds plus the lag from
	 * WebUtil.getAPISystemTime: local 1000 with lag 30 gives "1030", and lag 0 leaves 1000. pvc,
	 * game and channel come from manifest meta-data through Utils.getMeTaData.
	 */
	public static HashMap<String, Object> addCommon(Context context) {
		HashMap<String, Object> params = new HashMap<String, Object>();

		long lag = WebUtil.getAPISystemTime(context);
		long timestamp = System.currentTimeMillis() / 1000;

		if (lag != 0) {
			timestamp += lag;
		}
		params.put("mobile", "android");
		params.put("phoneid", DeviceUtils.getPhoneId(context));
		params.put("timestamp", timestamp + "");
		params.put("pvc", Utils.getMeTaData(context, "com_game_pvc"));
		params.put("game", Utils.getMeTaData(context, "com_game_name"));
		
		// channel is added only once a constructor has filled the static appInfo; if none has run
		// or the lookup failed, requests go out without it.
		if(appInfo != null) {
			String channel = Utils.getMeTaData(context, "com_game_channel");
			params.put("channel", channel);
		}
		return params;
	}


	/**
	 * 这个方法用于根据用户名读取本地保存的用户信息
	 * @param context
	 * @param username 根据名字
	 * @return 未保存过时返回null
	 */
	public User getUser(Context context,String username) {
		// A name with no saved entry reads as "" and returns null; a stored value that is not
		// valid JSON is logged and also returns null.
		User tmpUser = null;
		try {
			SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
			String userJson = sp.getString(username, "");
			Print.out("getUser==根据名"+username+"本地獲取到的getUser："+userJson);
			if(!userJson.equals("")){
				JSONObject json = new JSONObject(userJson);
				tmpUser = parseJSON(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tmpUser;
	}


	/**
	 * 将JSON解析为User
	 * @param tmpJson
	 * @return
	 */
	public User parseJSON(JSONObject tmpJson) {
		// Returns null only for null input; if parseUser throws partway, the User keeps the fields
		// already set.
		User user = null;
		if (tmpJson != null) {
			user = new User();
			try {
				parseUser(tmpJson, user);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return user;
	}
	/**
	 * 将JSON字符串解析为User
	 * @param jsonS
	 * @return
	 */
	public User parseJSON(String jsonS) {
		// For a non-null string that is not valid JSON the exception is caught and an empty User
		// is returned, not null, so null cannot be used to detect bad input.
		User user = null;
		if (jsonS != null) {
			user = new User();
			try {
				JSONObject tmpJson = new JSONObject(jsonS);
				parseUser(tmpJson, user);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return user;
	}


	/**
	 * Reads the envelope fields a, message and code from the top level and the account fields from
	 * "data". optString returns a nested object as its JSON text, which is why data is parsed
	 * again here; this accepts data stored either as an object or as a string holding JSON.
	 * Missing fields become "", 0 or false, except bind_phone, which defaults to "0".
	 */
	private void parseUser(JSONObject tmpJson, User user) throws JSONException {
		user.setA(tmpJson.optString("a"));
		user.setMessage(tmpJson.optString("message"));
		user.setCode(tmpJson.optInt("code"));
		String userdata = tmpJson.optString("data");

		if (userdata != null && !userdata.equals("")) {

			JSONObject innerjson = new JSONObject(userdata);

			user.setAccesstoken(innerjson.optString("accesstoken"));
			user.setAccount_status(innerjson.optInt("account_status"));
			user.setChannel(innerjson.optString("channel"));
			user.setLogintime(innerjson.optString("logintime"));
			user.setNickname(innerjson.optString("nickname"));
			user.setOpenuid(innerjson.optString("openuid"));
			user.setPassword(innerjson.optString("password"));
			user.setRoleid(innerjson.optString("roleid"));
			user.setRolename(innerjson.optString("rolename"));
			user.setServerid(innerjson.optString("serverid"));
			user.setSex(innerjson.optString("sex"));
			user.setSign(innerjson.optString("sign"));
			user.setUserid(innerjson.optString("userid"));
			user.setUsername(innerjson.optString("username"));
			user.setBind_username(innerjson.optString("bind_username"));
			user.setGame(innerjson.optString("game"));
			user.setBind_phone(innerjson.optString("bind_phone", "0"));
			user.setIsBind(innerjson.optString("is_bind"));
			user.setOauth(innerjson.optBoolean("isOauth"));
		}
	}



	/**
	 * username comes from the record saved under the auto-login name when one exists, otherwise
	 * the raw auto-login name; accesstoken, nickname and timestamp (the login time) come from
	 * UserDeclare.getUser, so they follow that user even if the saved record differs. No common
	 * fields or signature are added here.
	 */
	public HashMap<String, Object> getUserParams(){
		User user = UserDeclare.getUser(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		String autoName = UserManager.getCurrentName(context);
		//autoName是本地保存的自动登录用户名
		User savedUser = getUser(context, autoName);

		if(savedUser!=null){
			Print.out("getUserParams==user.getUsername(): "+savedUser.getUsername());
			params.put("username", savedUser.getUsername());
		}else{
			params.put("username", autoName);
		}
		params.put("accesstoken", user.getAccesstoken());
		params.put("nickname", user.getNickname());
		params.put("timestamp", user.getLogintime());
		return params;
	}
	
	/**
	 * Copies addCommon's fields into a fresh map and adds the candidate credentials; there is no
	 * connectivity check, and any failure returns null. The reply is read with WebUtil.read rather
	 * than StreamUtils.read.
	 */
	public JSONObject bindingCheck(String username, String password, String email) {
		PropertiesUtils properties = new PropertiesUtils();
		String url = hostStr + properties.getProerties(context, "bindingCheck_url");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.putAll(UserManager.addCommon(context));
		params.put("username", username);
		params.put("password", password);
		params.put("email", email);
		String sign = Signature.parse(context, params);
		params.put("sign", sign);
		JSONObject json = null;
		try {
			InputStream is = HttpUtils.postByHttpClient(context, "bindingCheck", url, params);
			String jstr = WebUtil.read(is);
			json = new JSONObject(jstr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * Posts to the same binding_account_url as bindingAccount but without an email field;
	 * oldusername carries oldName. No connectivity check; any failure returns null.
	 */
	public JSONObject bindingQuickLoginData(String name, String password, String oldName) {
		PropertiesUtils properties = new PropertiesUtils();
		String url = hostStr + properties.getProerties(context, "binding_account_url");

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.putAll(UserManager.addCommon(context));
		params.put("username", name);
		params.put("password", password);
		params.put("oldusername", oldName);
		String sign = Signature.parse(context, params);
		params.put("sign", sign);
		JSONObject json = null;
		try {
			InputStream is = HttpUtils.postByHttpClient(context, "bindingAutoRegs", url, params);
			String jstr = WebUtil.read(is);
			Print.out("bindingQuickLoginData=="+jstr);
			json = new JSONObject(jstr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * Same request as bindingQuickLoginData with email added; because email is in the map before
	 * signing, the two calls produce different signatures for otherwise equal inputs.
	 */
	public JSONObject bindingAccount(String name, String password, String email, String oldName) {
		PropertiesUtils properties = new PropertiesUtils();
		String url = hostStr + properties.getProerties(context, "binding_account_url");

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.putAll(UserManager.addCommon(context));
		params.put("username", name);
		params.put("password", password);
		params.put("email", email);
		params.put("oldusername", oldName);
		String sign = Signature.parse(context, params);
		params.put("sign", sign);
		JSONObject json = null;
		try {
			InputStream is = HttpUtils.postByHttpClient(context, "bindingAccount", url, params);
			String jstr = WebUtil.read(is);
			Print.out("bindingAccount=="+jstr);
			json = new JSONObject(jstr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * Returns the raw reply text, which parseCof takes as input; null when offline or when the
	 * post or read throws.
	 */
	public String getSdkRuntimeConf() {
		String read = null;
		if (!CheckNetUtils.isNetworkConnected(context)) {
			if (handler != null) {
				handler.post(runnable);
			}
		} else {
			PropertiesUtils properties = new PropertiesUtils();
			String url = hostStr + properties.getProerties(context, "getSdkRuntimeConf_url");

			HashMap<String, Object> params = new HashMap<String, Object>();
			params.putAll(UserManager.addCommon(context));
			String sign = Signature.parse(context, params);
			params.put("sign", sign);

			try {
				InputStream is = HttpUtils.postByHttpClient(context, "getSdkRuntimeConf", url, params);
				read = WebUtil.read(is);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return read;
	}

	/**
	 * Expects a reply of the form {"data": ...} holding the config object, and stores selected
	 * fields in the "cof" file read back by getConfByKey. Because commit runs in finally, fields
	 * staged before an exception are still saved; a malformed push_adv array, for example, still
	 * leaves every earlier field written.
	 */
	public void parseCof(String conf) {
		if (conf == null || conf.equals("")) {
			return;
		}
		SharedPreferences sharedPreferencesCof = context.getSharedPreferences("cof", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferencesCof.edit();
		
		try {

			JSONObject jsonData = new JSONObject(conf);
			String str_json = jsonData.getString("data");
			JSONObject jsonObject = new JSONObject(str_json);
			String session_id = jsonObject.optString("session_id");
			// session_id and heartbeat_frequency are written only when non-empty, so an empty
			// value keeps the previous one; the other string fields are always overwritten, with
			// "" when missing.
			if (!session_id.equals("")) {
				editor.putString("session_id", session_id);
			}

			String logger = jsonObject.optString("logger");
			// 以下代码用于开关日志打印
			if ("1".equals(logger)) {
				editor.putBoolean("logger", true);
				Print.setIsAcceptPrint(true);
			} else {
				// Any value other than "1", including a missing one, turns printing off both in
				// the stored flag and in Print at once.
				editor.putBoolean("logger", false);
				Print.setIsAcceptPrint(false);
			}

			String timestamp = jsonObject.optString("timestamp");
			// Stores the clock difference as server minus local seconds: server 1010 and local
			// 1000 store lag 10. A non-numeric timestamp makes Long.valueOf throw, ending parsing
			// here with the earlier fields still committed.
			if (!(timestamp.equals("") || "null".equals(timestamp))) {
				Print.out("timestamp: " + timestamp);
				long timeSer = Long.valueOf(timestamp);
				long timeLoc = System.currentTimeMillis() / 1000;
				long lag = timeSer - timeLoc;
				Print.out("服务端时间：" + timeSer);
				Print.out("本手机时间：" + timeLoc);
				Print.out("保存时差：" + lag);
				editor.putLong("lag", lag);
			}

			String payment = jsonObject.optString("payment");
			editor.putString("payment", payment);

			String heartbeat_frequency = jsonObject.optString("heartbeat_frequency");
			if (!heartbeat_frequency.equals("")) {
				editor.putString("heartbeat_frequency", heartbeat_frequency);
			}

			String fb_site = jsonObject.optString("fb_site");
			editor.putString("fb_site", fb_site);

			String agreement_site = jsonObject.optString("agreement_site");
			editor.putString("agreement_site", agreement_site);

			String service_qq = jsonObject.optString("service_qq");
			editor.putString("service_qq", service_qq);

			String service_email = jsonObject.optString("service_email");
			editor.putString("service_email", service_email);
			
			String official_site = jsonObject.optString("official_site");
			editor.putString("official_site", official_site);
			
			String service_tel = jsonObject.optString("service_tel");
			editor.putString("service_tel", service_tel);

			String setNotification = jsonObject.optString("setNotification");
			editor.putString("setNotification", setNotification);

			String setTitle = jsonObject.optString("setTitle");
			editor.putString("setTitle", setTitle);
			String setTitleUrl = jsonObject.optString("setTitleUrl");
			editor.putString("setTitleUrl", setTitleUrl);

			String setText = jsonObject.optString("setText");
			editor.putString("setText", setText);
			String setUrl = jsonObject.optString("setUrl");
			editor.putString("setUrl", setUrl);
			
			// isration defaults to "0", so the stored isRation is true only when the server sends
			// exactly "1".
			String isration = jsonObject.optString("isration", "0");
			Print.out("isRation=="+isration);
			editor.putBoolean("isRation", "1".equals(isration));
			String visible_float = jsonObject.optString("visible_float");
			editor.putString("visible_float", visible_float);
			
			String str_push_adv = jsonObject.optString("push_adv");
			Print.out("str_push_adv=="+str_push_adv);
			if (str_push_adv != null && !"".equals(str_push_adv)) {
				JSONArray jsonArray = new JSONArray(str_push_adv);
				JSONObject json_push_adv = null;
				// Each element writes the same two keys, so only the last entry's image and link
				// remain.
				for (int i = 0; i < jsonArray.length(); i++) {
					json_push_adv = jsonArray.getJSONObject(i);
					editor.putString("image", json_push_adv.optString("image"));
					editor.putString("android_link", json_push_adv.optString("android_link"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			editor.commit();
		}
	}
	
	/**
	 * Returns "" for keys never written; logger, isRation and lag are stored as boolean or long by
	 * parseCof, so they need the matching SharedPreferences getter rather than this method.
	 */
	public String getConfByKey(String key) {
		return context.getSharedPreferences("cof", Context.MODE_PRIVATE).getString(key, "");
	}

	/**
	 * Fetches the auto-login user's payment history and maps each entry's game, paycode, gold,
	 * money and time to deposit_record_* keys, with "" for missing fields. Returns null when
	 * offline, when the reply is empty, or when data is missing, empty, "null" or "[]". Request
	 * and parse errors propagate to the caller.
	 */
	public ArrayList<HashMap<String, Object>> getDepositsRecord() throws Exception {
		if (!CheckNetUtils.isNetworkConnected(context)) {
			if (handler != null) {
				handler.post(runnable);
			}
		} else {
			ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

			String url = hostStr + properties.getProerties(context, "deposits_url");
			HashMap<String, Object> params = addCommon(context);
			params.put("username", getCurrentName(context));
			String sign = Signature.parse(context, params);
			params.put("sign", sign);

			InputStream is = HttpUtils.postByHttpClient(context, "payRecord",url, params);
			String result = StreamUtils.read(is);
			if (result == null || result.equals("")) {
				return null;
			}

			JSONObject jsonObjects = new JSONObject(result);
			String data = jsonObjects.optString("data", "");
			if (data.equals("[]") || data.equals("") || "null".equals(data)
					|| data == null) {
				return null;
			}

			// getJSONArray throws if data is not an array, for example an object, and that
			// exception reaches the caller.
			JSONArray jsonArray = jsonObjects.getJSONArray("data");
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("deposit_record_game", jsonObject.optString("game", ""));
				map.put("deposit_record_way", jsonObject.optString("paycode", ""));
				map.put("deposit_record_gold", jsonObject.optString("gold", ""));
				map.put("deposit_record_money", jsonObject.optString("money", ""));
				map.put("deposit_record_time", jsonObject.optString("time", ""));
				list.add(map);
			}
			return list;
		}
		return null;
	}
	
	/**
	 * Reports a captured network failure using its time, action, code and status fields; returns
	 * the raw reply, or null when offline or when the post fails.
	 */
	public String networkerror(NetworkError networkerror){
		if (!CheckNetUtils.isNetworkConnected(context)) {
			if (handler != null) {
				handler.post(runnable);
			}
		} else {
			PropertiesUtils properties = new PropertiesUtils();
			String url = hostStr + properties.getProerties(context, "networkerror_url");
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.putAll(UserManager.addCommon(context));

			params.put("time", networkerror.ntime);
			params.put("action", networkerror.naction);
			params.put("code", networkerror.ncode);
			params.put("status", networkerror.nstatus);

			String sign = Signature.parse(context, params);
			params.put("sign", sign);

			String jsonString = null;
			
			try {
				InputStream is = HttpUtils.postByHttpClient(context, "catchNetworkError", url, params);
				jsonString = WebUtil.read(is);
				Print.out("networkerror=="+(jsonString!=null?jsonString:"null"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonString;
		}
		return null;
	}
	/**
	 * Skips the request and returns null for a null or empty phone number; otherwise sends the
	 * same fields as forgetPassword with a different tag passed to HttpUtils.
	 */
	public JSONObject findPassword(String name, String phoneNum) {
		JSONObject json = null;
		if (!CheckNetUtils.isNetworkConnected(context)) {
			if (handler != null) {
				handler.post(runnable);
			}
		} else {
			if (!isEmpty(phoneNum)) {
				String url = hostStr + properties.getProerties(context, "forget_password_url");
				HashMap<String, Object> params = addCommon(context);
				params.put("callnumber", phoneNum);
				params.put("username", name);
				String sign = Signature.parse(context, params);
				params.put("sign", sign);

				try {
					InputStream is = HttpUtils.postByHttpClient(context, "findPasswordError", url, params);
					json = new JSONObject(StreamUtils.read(is));

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return json;
	}

	/**
	 * Requests a verification code for phoneNum under the auto-login name; returns null offline or
	 * for an empty number, and request or parse errors propagate.
	 */
	public JSONObject getSmsCode(String phoneNum) throws Exception {
		JSONObject json = null;
		if (!CheckNetUtils.isNetworkConnected(context)) {
			if (handler != null) {
				handler.post(runnable);
			}
		} else {
			if (!isEmpty(phoneNum)) {
				String url = hostStr + properties.getProerties(context,"get_sms_code_url");
				HashMap<String, Object> params = addCommon(context);

				params.put("phoneNum", phoneNum);
				params.put("username", getCurrentName(context));

				String sign = Signature.parse(context, params);
				params.put("sign", sign);
				
				InputStream is = HttpUtils.postByHttpClient(context,"getSmsCodeError", url, params);
				json = new JSONObject(StreamUtils.read(is));
			}
		}
		return json;
	}
	
	/**
	 * Builds the same request as getSmsCode, including the auto-login name as username.
	 */
	public JSONObject getSmsCodeForRegister(String phoneNum) throws Exception {
		JSONObject json = null;
		if (!CheckNetUtils.isNetworkConnected(context)) {
			if (handler != null) {
				handler.post(runnable);
			}
		} else {
			if (!isEmpty(phoneNum)) {
				String url = hostStr + properties.getProerties(context,"get_sms_code_url");
				HashMap<String, Object> params = addCommon(context);

				params.put("phoneNum", phoneNum);
				params.put("username", getCurrentName(context));

				String sign = Signature.parse(context, params);
				params.put("sign", sign);
				
				InputStream is = HttpUtils.postByHttpClient(context,"getSmsCodeError", url, params);
				json = new JSONObject(StreamUtils.read(is));
			}
		}
		return json;
	}
	

	/**
	 * Checks a received code under the auto-login name; there is no connectivity check, so offline
	 * failures surface as exceptions to the caller.
	 */
	public JSONObject valSmsCode(String phoneNum, String veriCode) throws Exception {
		String url = hostStr + properties.getProerties(context,"val_sms_code_url");
		HashMap<String, Object> params = addCommon(context);
		params.put("phoneNum", phoneNum);
		params.put("veriCode", veriCode);
		params.put("username", getCurrentName(context));
		String sign = Signature.parse(context, params);
		params.put("sign", sign);

		InputStream is = HttpUtils.postByHttpClient(context,"valSmsCode", url, params);
		JSONObject json = new JSONObject(StreamUtils.read(is));
		return json;
	}
	
	/**
	 * Differs from valSmsCode only in sending phoneNum as the username.
	 */
	public JSONObject valSmsCodeForRegister(String phoneNum, String veriCode) throws Exception {
		String url = hostStr + properties.getProerties(context,"val_sms_code_url");
		HashMap<String, Object> params = addCommon(context);
		params.put("phoneNum", phoneNum);
		params.put("veriCode", veriCode);
		params.put("username", phoneNum);
		String sign = Signature.parse(context, params);
		params.put("sign", sign);

		InputStream is = HttpUtils.postByHttpClient(context,"valSmsCode", url, params);
		JSONObject json = new JSONObject(StreamUtils.read(is));
		return json;
	}
	
	/**
	 * 提交分享成功记录
	 * @param alias 平台名称
	 */
	public void submitShareSuccess(String alias){
		// The reply is not read and failures are only logged; the post runs on the calling thread.
		String url = hostStr + properties.getProerties(context,"share_record_url");
		HashMap<String, Object> params = addCommon(context);
		params.put("alias", alias);
		params.put("username", getCurrentName(context));
		String sign = Signature.parse(context, params);
		params.put("sign", sign);
		
		try {
			HttpUtils.postByHttpClient(context, "SubmitShareSuccess", url, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts on a new thread so the caller does not block. It uses the static hostStr, so a
	 * UserManager must have been constructed earlier or the URL lacks the host; exceptions inside
	 * the thread are printed and never reach the caller.
	 */
	public static void setRank(final Context context, final String rank) throws Exception {
		new Thread(){
			public void run() {
				try {
					PropertiesUtils properties = new PropertiesUtils();
					String url = hostStr + properties.getProerties(context, "rank_url");
					HashMap<String, Object> params = UserManager.addCommon(context);
					params.put("rank", rank);
					params.put("username", getCurrentName(context));
					String sign = Signature.parse(context, params);
					params.put("sign", sign);
					HttpUtils.postByHttpClient(context, "submitRank", url, params);
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("submitRank异常");
				}
			}
		}.start();
	}



	public boolean isEmpty(String str) {
		if (str == null || "".equals(str)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Overload for the openLogin_url endpoint with the platform passed as type; it has no
	 * connectivity or null checks, and any failure returns null.
	 */
	public JSONObject openLogin(String openid,String openinfo,String type){
		JSONObject json = null;
			String url = hostStr
					+ properties.getProerties(context, "openLogin_url");
	
			System.out.println("openLogin---url---:"+url);
			
			HashMap<String, Object> params = addCommon(context);
	
			params.put("openid", openid);
			params.put("openinfo", openinfo);
			params.put("type", type);
			
			String sign = Signature.parse(context, params);
			params.put("sign", sign);
	
			try{
				InputStream is = HttpUtils.postByHttpClient(context,"openLogin", url, params);
				json = new JSONObject(StreamUtils.read(is));
			}catch (Exception e) {
				e.printStackTrace();
			}
		return json;
	}
}
