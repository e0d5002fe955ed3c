/*
 * Binder interface with a single send of a result code and a Bundle; a Stub registers itself under
 * a fixed descriptor so that asInterface can find it from its IBinder.
 */
package com.aldavio.sdk.msdk.module.easypermissions.v4.os;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Receiver of ResultReceiver results; in-process binder only. */
public interface IResultReceiver extends IInterface {
  void send(int resultCode, Bundle resultData) throws RemoteException;

  abstract class Stub extends Binder implements IResultReceiver {
    private static final String DESCRIPTOR = "com.aldavio.sdk.msdk.module.easypermissions.v4.os.IResultReceiver";

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IResultReceiver asInterface(IBinder obj) {
      // A binder from another process holds no local interface, so this returns null for it.
      return obj == null ? null : (IResultReceiver) obj.queryLocalInterface(DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }
  }
}
