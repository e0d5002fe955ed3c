/*
 * Looks up resource ids by name through Resources.getIdentifier and inflates layouts from an
 * Activity's LayoutInflater with no parent. getIdentifier returns 0 for an unknown name, so the
 * failure surfaces only when the id is used.
 */
package com.aldavio.sdk.msdk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class LayoutUtil {


	/**
	 * packageName chooses whose resources are searched; the overload below uses the context's own
	 * package.
	 */
	public static int getIdByName(String res, String type, String packageName,Context context) {
		int id = 0;
		try {
			id = context.getResources().getIdentifier(res, type, packageName);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(" TYPE:"+type+","+"RES:"+res+" NOT FOUND!");
		}
		return id;
		
	}
	public static int getIdByName(String res, String type, Context context) {
		int id = 0;
		try {
			id = context.getResources().getIdentifier(res, type, context.getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.w(" TYPE:"+type+","+"RES:"+res+" NOT FOUND!");
		}
		return id;
		
	}
	
	/**
	 * An unknown name gives id 0, which getString rejects with Resources.NotFoundException.
	 */
	public static String getStringByName(String res,Context context){
		return context.getString(LayoutUtil.getIdByName(res, "string",context));
	}
	

	/**
	 * context must be an Activity, or the cast throws ClassCastException.
	 */
	public static View inflate(Context context, String layout) {
		LayoutInflater inflate = ((Activity) context).getLayoutInflater();
		return inflate.inflate(getIdByName(layout, "layout",context), null);

	}

	public static View inflate(Context context, int layout) {
		LayoutInflater inflate = ((Activity) context).getLayoutInflater();
		return inflate.inflate(layout, null);

	}
	public static View inflate(Activity context, int layout) {
		LayoutInflater inflate = context.getLayoutInflater();
		return inflate.inflate(layout, null);

	}

	public static View inflate(Activity context, String layout) {
		LayoutInflater inflate = context.getLayoutInflater();
		return inflate.inflate(getIdByName(layout, "layout", context), null);

	}

}
