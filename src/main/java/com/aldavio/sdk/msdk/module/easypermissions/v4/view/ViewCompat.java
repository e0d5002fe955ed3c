/*
 * Returns a view's transition name straight from View, which requires API 21.
 */
package com.aldavio.sdk.msdk.module.easypermissions.v4.view;

import android.view.View;

public final class ViewCompat {

  public static String getTransitionName(View view) {
    return view.getTransitionName();
  }
}
