/*
 * Application entry point that takes all its startup behavior from HQUApplication.
 */
package com.quicksdk.apiadapter.simo;

import com.aldavio.sdk.msdk.api.gamesdk.HQUApplication;

public class ChannelApplication extends HQUApplication {
	public ChannelApplication(){
		super();
	}
}
