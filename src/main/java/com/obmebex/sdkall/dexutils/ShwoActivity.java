package com.obmebex.sdkall.dexutils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.obmebex.sdkall.sdk.util.LogUtil;
import com.obmebex.sdkall.utils.MD5Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ShwoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra("data");
		url = getUrl(url);
		LogUtil.log("shwo url-->>"+url);
		LinearLayout linearLayout = new LinearLayout(this);
		LayoutParams llp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		linearLayout.setLayoutParams(llp);
		linearLayout.setBackgroundColor(Color.WHITE);

		WebView webView = new WebView(this);
		webView.setLayoutParams(llp);
		linearLayout.addView(webView);

		setContentView(linearLayout);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setBlockNetworkImage(false);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.requestFocus();

		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtil.log("show url--->>"+url);
				return super.shouldOverrideUrlLoading(view, url);

			}

		});
		webView.loadUrl(url);
	}
	
	private String getUrl(String s){
		String[] str = s.split("\\|");
        String URLString = "";
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("username", str[0]);
        map.put("game", "qysdktestdemo_iso");
        map.put("server", str[2]);
        map.put("channel", "yingyongb_mian");
        map.put("roleid", str[3]);
        map.put("rolename", str[4]);
        map.put("amount", "10");
        map.put("info", str[6]);
        Collection<String> keyset= map.keySet();
        List<String> list = new ArrayList<String>(keyset);
        Collections.sort(list);
        
        LogUtil.log("------------------");
        StringBuffer sb = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        for (int i=0;i<list.size();i++) {
        	sb.append(list.get(i)+"="+map.get(list.get(i)));
        	sb2.append("&"+list.get(i)+"="+map.get(list.get(i)));
		}
        LogUtil.log("---sb====="+sb);
        String st = sb.toString();
        String md5string = MD5Utils.stringToMD5(st);
        LogUtil.log("---md5string====="+md5string);
        sb2.append("&"+"sign="+md5string);
        LogUtil.log("---append --" + sb2.toString());
        URLString = URLString + sb2.toString();
        return URLString;
	}

}
