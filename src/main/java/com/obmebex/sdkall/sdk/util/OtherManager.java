/*
 * Stores login preferences in private SharedPreferences files and tries an automatic login from a
 * saved user record. The remembered name, the auto-login flag and the per-user JSON each live in
 * their own preferences file, and the flag reads as false when it is unset.
 */
package com.obmebex.sdkall.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obmebex.sdkall.sdk.entity.User;
import com.obmebex.sdkall.sdk.http.Print;
import com.obmebex.sdkall.sdk.http.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherManager {

	/**
	  * 记住当前登录的用户
	  */
	 public static void rememberCurrentUserName(Context context,String username){
		 
		    // commit writes synchronously before returning.
		    SharedPreferences autoname = context.getSharedPreferences("autoname", Context.MODE_PRIVATE);
		    autoname.edit().putString("autoname", username).commit();
		 
	 }
	 
	 public static void setAuto(Context context,boolean isauto){
		 
		    SharedPreferences sp = context.getSharedPreferences("isauto", Context.MODE_PRIVATE);
		    sp.edit().putBoolean("isauto", isauto).commit();
		    Print.out("isauto："+sp.getBoolean("isauto", false));
		 
	 }
	 
	 public static void exitGameNormal(Context context){
		 
		    SharedPreferences sp = context.getSharedPreferences("isauto", Context.MODE_PRIVATE);
		    sp.edit().putBoolean("isauto", false).commit();
		    Print.out("isauto："+sp.getBoolean("isauto", false));
		 
	 }
	 
	 public static boolean isAuto(Context context){
		 SharedPreferences sp = context.getSharedPreferences("isauto", Context.MODE_PRIVATE);
		 return sp.getBoolean("isauto", false);
	 }
	 
	   /**
	    * Returns -777 when no saved JSON exists for the current name or parsing throws
	    * JSONException, 29 when the auto-login reply carries code 5, and -29 for any other reply.
	    */
	   public int LoginGame(Context context){
		    int res = -777;
		   try {
			UserManager manager = new UserManager(context,null);
			String autoUserName = UserManager.getCurrentName(context);
			// Saved users are keyed by name in the "user" file, and an absent name yields the
			// empty string, which skips the login attempt.
			String user = context.getSharedPreferences("user", Context.MODE_PRIVATE).getString(autoUserName, "");
			if(!user.equals("")){
				JSONObject jsonObject = new JSONObject(user);
				User savedUser = manager.parseJSON(jsonObject);
				JSONObject autoLoginJson = manager.autoLogin(savedUser);
				int code = autoLoginJson.optInt("code");
				if ( code == 5) {
					res = 29;
				} else {
					res = -29;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		   
		   return res;
	 }
}
