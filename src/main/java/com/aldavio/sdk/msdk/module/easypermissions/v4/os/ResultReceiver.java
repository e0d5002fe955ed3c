/*
 * Sends a result code and Bundle back to this object, including from another process. Writing it
 * to a Parcel creates a binder stub on first use and writes that binder. The Parcel constructor
 * reads the binder back as a remote interface. When the stub's send is called, it posts a runnable
 * to mHandler if one is set, and otherwise calls onReceiveResult directly.
 */
package com.aldavio.sdk.msdk.module.easypermissions.v4.os;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

public class ResultReceiver implements Parcelable {       
  IResultReceiver mReceiver;


  class ResultReceiverStub extends IResultReceiver.Stub {
    @Override
    public void send(int resultCode, Bundle resultData) {
      // With a handler, onReceiveResult runs on that handler's thread; without one, it runs on the
      // thread that called send.
      if (mHandler != null) {
        mHandler.post(new ResultRunnable(resultCode, resultData));
      } else {
        ResultReceiver.this.onReceiveResult(resultCode, resultData);
      }
    }
  }

  class ResultRunnable implements Runnable {
    final int resultCode;
    final Bundle resultData;

    ResultRunnable(int resultCode, Bundle resultData) {
      this.resultCode = resultCode;
      this.resultData = resultData;
    }

    public void run() {
      onReceiveResult(resultCode, resultData);
    }
  }

  final boolean mLocal;
  final Handler mHandler;


  protected void onReceiveResult(int resultCode, Bundle resultData) {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Synchronized so concurrent writes create a single stub, and every parcel carries the same
    // binder.
    synchronized (this) {
      if (mReceiver == null) {
        mReceiver = new ResultReceiverStub();
      }

      out.writeStrongBinder(mReceiver.asBinder());
    }
  }


  ResultReceiver(Parcel in) {
    // A receiver rebuilt from a parcel has no handler and is not local; it forwards results
    // through the binder read here.
    mLocal = false;
    mHandler = null;
    mReceiver = IResultReceiver.Stub.asInterface(in.readStrongBinder());
  }

    public static final Parcelable.Creator<ResultReceiver> CREATOR
            = new ResultReceiverCreator();

}
