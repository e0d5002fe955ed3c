/*
 * Holds the single eagerly created UserAdapter that getInstance returns and the listeners share.
 */
package com.quicksdk.apiadapter.simo;

class UserAdapterHolder {

	static UserAdapter instance = new UserAdapter();

	private UserAdapterHolder(){}
}
