package com.aldavio.sdk.msdk.module.easypermissions.v4.util;

class ContainerHelpers {
  static final int[] EMPTY_INTS = new int[0];
  static final Object[] EMPTY_OBJECTS = new Object[0];

  /** Room for at least need entries, rounded up to a power of two (4 at least). */
  static int idealIntArraySize(int need) {
    // Example: need 3 gives 4, need 5 gives 8, need 9 gives 16.
    int size = 4;
    while (size < need) {
      size <<= 1;
    }
    return size;
  }

  /** Index of value in the first size entries of the sorted array, or ~insertionPoint when absent. */
  static int binarySearch(int[] array, int size, int value) {
    int lo = 0;
    int hi = size - 1;
    while (lo <= hi) {
      // The unsigned shift keeps the midpoint correct even when lo + hi overflows int.
      int mid = (lo + hi) >>> 1;
      if (array[mid] < value) {
        lo = mid + 1;
      } else if (array[mid] > value) {
        hi = mid - 1;
      } else {
        return mid;
      }
    }
    // Searching for 4 in {2, 5} ends with lo = 1 and returns -2. Applying ~ to -2 gives back 1.
    return ~lo;
  }
}
