/*
 * Lets the framework rebuild a ResultReceiver from a parcel through its Parcel constructor, and
 * allocate arrays of a requested size.
 */
package com.aldavio.sdk.msdk.module.easypermissions.v4.os;

import android.os.Parcel;
import android.os.Parcelable;

class ResultReceiverCreator implements Parcelable.Creator<ResultReceiver> {
  @Override
  public ResultReceiver createFromParcel(Parcel in) {
    return new ResultReceiver(in);
  }

  @Override
  public ResultReceiver[] newArray(int size) {
    return new ResultReceiver[size];
  }
}
