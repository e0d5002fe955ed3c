/*
 * Picks an implementation by API level when the class loads and forwards isTransitionGroup to it.
 * From API 21 the platform answers. Below that, a group counts as a transition group if a Boolean
 * tag under a fixed id is true, if it has a background, or if it has a transition name.
 */
package com.aldavio.sdk.msdk.module.easypermissions.v4.view;

import android.os.Build;
import android.view.ViewGroup;

public final class ViewGroupCompat {

  static class BaseImpl {
    public boolean isTransitionGroup(ViewGroup group) {
      final Boolean value = (Boolean) group.getTag(-10000);
      return ((value != null) && value) || (group.getBackground() != null)
          || (ViewCompat.getTransitionName(group) != null);
    }
  }

  /**
   * Adds nothing to the base, so API 18 to 20 use the tag-based check.
   */
  static class Api18Impl extends BaseImpl {
  }

  static class Api21Impl extends Api18Impl {
    @Override
    public boolean isTransitionGroup(ViewGroup group) {
      return group.isTransitionGroup();
    }
  }

  static BaseImpl IMPL;

  static {
    if (Build.VERSION.SDK_INT >= 21) {
      IMPL = new Api21Impl();
    } else if (Build.VERSION.SDK_INT >= 18) {
      IMPL = new Api18Impl();
    } else {
      IMPL = new BaseImpl();
    }
  }

  public static boolean isTransitionGroup(ViewGroup group) {
    return IMPL.isTransitionGroup(group);
  }
}
