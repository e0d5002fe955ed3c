/*
 * Holds the single eagerly created SdkAdapter that getInstance returns.
 */
package com.quicksdk.apiadapter.simo;

class SdkAdapterHolder {

	static SdkAdapter instance = new SdkAdapter();

	private SdkAdapterHolder(){
		
	}

}
