/*
 * Loads the bundled game_sdk_conf.properties asset on every call and returns one property. The
 * result is null when the key is absent and "" when loading fails.
 */
package com.obmebex.sdkall.sdk.http;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtils{
	
	public String getProerties(Context context,String valueName){
		Properties properties = new Properties();
		String value = "";
		try {
			InputStream in = context.getAssets().open("game_sdk_conf.properties");
			// 加载输入流
			properties.load(in);
			// 获取指定属性
			value = properties.getProperty(valueName);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	} 
}
