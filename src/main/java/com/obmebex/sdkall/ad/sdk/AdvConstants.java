/*
 * Keeps the last banner, rewarded video and interstitial slot IDs that QYGame.Show_Ad received.
 * The fields are static, so every instance sees the same values, and each getter returns null
 * until its setter has been called.
 */
package com.obmebex.sdkall.ad.sdk;

public class AdvConstants {


	/*** 游戏广告位ID ***/
	private static String Banner_old_advid; // 游戏横幅广告位ID
	private static String Video_old_advid; // 游戏激励视频广告位ID
	private static String Interstitial_old_advid; // 游戏插屏广告位ID


	private static AdvConstants instance;
	public static AdvConstants getInstance() {
		if (instance == null) {
			instance = new AdvConstants();
		}
		return instance;
	}

	public String getGameBannerId() {
		return Banner_old_advid;
	}
	public void setGameBannerId(String banner_old_advid) {
		Banner_old_advid= banner_old_advid;
	}

	public String getGameVideoId() {
		return Video_old_advid;
	}
	public void setGameVideoId(String video_old_advid) {
		Video_old_advid= video_old_advid;
	}

	public String getGameInterstitialId() {
		return Interstitial_old_advid;
	}

	public void setGameInterstitialId(String interstitial_old_advid) {
		Interstitial_old_advid= interstitial_old_advid;
	}

}
