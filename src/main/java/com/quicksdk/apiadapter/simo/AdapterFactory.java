/*
 * Gives the host framework the five adapters for this channel. Each method returns that adapter's
 * shared singleton, so repeated calls return the same instance instead of building a new one.
 */
package com.quicksdk.apiadapter.simo;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.apiadapter.IExtendAdapter;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.apiadapter.IUserAdapter;

public class AdapterFactory implements IAdapterFactory {

	@Override
	public IActivityAdapter adtActivity() {
		return ActivityAdapter.getInstance();
	}

	@Override
	public IUserAdapter adtUser() {
		return UserAdapter.getInstance();
	}

	@Override
	public IPayAdapter adtPay() {
		return PayAdapter.getInstance();
	}

	@Override
	public ISdkAdapter adtSdk() {
		return SdkAdapter.getInstance();
	}

	@Override
	public IExtendAdapter adtExtend() {
		return ExtendAdapter.getInstance();
	}

}
