package com.aldavio.sdk.gamesdk.module.common.web;

public interface PageLoadListener{
	public void onReceivedTitle(String title);

	public void onProgressChanged(int newProgress);

	public void onPageUrl(String url);

	public void onWindowClosed();
}
