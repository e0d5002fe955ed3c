/*
 * Maps int keys to objects using two parallel arrays kept sorted by key, searched by binary search
 * over the first mSize slots. Removing a key only marks its value with a sentinel and sets a
 * garbage flag. gc later compacts the live pairs to the front. size, keyAt and valueAt run gc
 * first, so their indices count only live entries. put reuses a marked slot or compacts before it
 * grows the arrays.
 */
package com.aldavio.sdk.msdk.module.easypermissions.v4.util;

public class SparseArrayCompat<E> implements Cloneable {
  /**
   * Sentinel marking a removed slot; compared by identity, so no stored value can be mistaken for
   * it.
   */
  private static final Object DELETED = new Object();
  /**
   * True while some slot holds DELETED, which means mSize and the indices may still count removed
   * entries.
   */
  private boolean mGarbage = false;
  private int[] mKeys;
  private Object[] mValues;
  private int mSize;
  @Override
  public Object clone() {
    return copy();
  }

  public SparseArrayCompat() {
    this(10);
  }

  public SparseArrayCompat(int initialCapacity) {
    if (initialCapacity == 0) {
      mKeys = ContainerHelpers.EMPTY_INTS;
      mValues = ContainerHelpers.EMPTY_OBJECTS;
    }
    else {
      initialCapacity = ContainerHelpers.idealIntArraySize(initialCapacity);
      mKeys = new int[initialCapacity];
      mValues = new Object[initialCapacity];
    }
    mSize = 0;
  }

  @SuppressWarnings("unchecked")
  public SparseArrayCompat<E> copy() {
    SparseArrayCompat clone = null;
    try {
      // super.clone copies the fields, and the arrays are cloned so the copy doesn't share them;
      // the stored values themselves are shared.
      clone = (SparseArrayCompat) super.clone();
      clone.mKeys = mKeys.clone();
      clone.mValues = mValues.clone();
    } catch (CloneNotSupportedException cnse) {
    }
    return clone;
  }

  public E get(int key) {
    return get(key, null);
  }

  @SuppressWarnings("unchecked")
  public E get(int key, E valueIfKeyNotFound) {
    int i = ContainerHelpers.binarySearch(mKeys, mSize, key);
    // A negative search result means the key is absent; a slot marked DELETED is treated as absent
    // too.
    return i < 0 || mValues[i] == DELETED ? valueIfKeyNotFound : (E) mValues[i];
  }

  public void remove(int key) {
    int i = ContainerHelpers.binarySearch(mKeys, mSize, key);

    if (i >= 0) {
      if (mValues[i] != DELETED) {
        // Marks the slot instead of shifting the arrays, so repeated removes stay cheap; the key
        // stays in place and keeps the order intact.
        mValues[i] = DELETED;
        mGarbage = true;
      }
    }
  }

  public void delete(int key) {
    remove(key);
  }

  /**
   * Moves each live pair down over removed slots and keeps key order. For example, keys 1,2,3 with
   * 2 removed become 1,3 with mSize 2. Slots left behind are set to null so they hold no
   * references.
   */
  private void gc() {
    int n = mSize;
    int o = 0;
    int[] keys = mKeys;
    Object[] values = mValues;

    for (int i = 0; i < n; i++) {
      Object val = values[i];

      if (val != DELETED) {
        if (i != o) {
          keys[o] = keys[i];
          values[o] = val;
          values[i] = null;
        }

        o++;
      }
    }

    mGarbage = false;
    mSize = o;
  }

  public void put(int key, E value) {
    int i = ContainerHelpers.binarySearch(mKeys, mSize, key);

    if (i >= 0) {
      mValues[i] = value;
    }
    else {
      // ~i turns the negative search result into the insertion point that keeps the keys sorted.
      i = ~i;

      // A removed slot at the insertion point can take the new key without any shifting, because
      // the key still falls between its neighbours.
      if (i < mSize && mValues[i] == DELETED) {
        mKeys[i] = key;
        mValues[i] = value;
        return;
      }

      // Compacts only when the arrays are full, so removed slots free up room before the arrays
      // grow.
      if (mGarbage && mSize >= mKeys.length) {
        gc();

        // Search again because indices may have changed.
        i = ~ContainerHelpers.binarySearch(mKeys, mSize, key);
      }

      if (mSize >= mKeys.length) {
        // The new capacity comes from ContainerHelpers.idealIntArraySize for one more entry than
        // now.
        int n = ContainerHelpers.idealIntArraySize(mSize + 1);

        int[] nkeys = new int[n];
        Object[] nvalues = new Object[n];

        System.arraycopy(mKeys, 0, nkeys, 0, mKeys.length);
        System.arraycopy(mValues, 0, nvalues, 0, mValues.length);

        mKeys = nkeys;
        mValues = nvalues;
      }

      // Shifts the tail one place right to open slot i; nothing moves when appending at the end.
      if (mSize - i != 0) {
        System.arraycopy(mKeys, i, mKeys, i + 1, mSize - i);
        System.arraycopy(mValues, i, mValues, i + 1, mSize - i);
      }

      mKeys[i] = key;
      mValues[i] = value;
      mSize++;
    }
  }

  public int size() {
    if (mGarbage) {
      gc();
    }

    return mSize;
  }

  public int keyAt(int index) {
    if (mGarbage) {
      gc();
    }

    return mKeys[index];
  }

  @SuppressWarnings("unchecked")
  public E valueAt(int index) {
    if (mGarbage) {
      gc();
    }

    return (E) mValues[index];
  }

  /**
   * Nulls the values but leaves the keys; with mSize at 0 the old keys can no longer be reached.
   */
  public void clear() {
    int n = mSize;
    Object[] values = mValues;

    for (int i = 0; i < n; i++) {
      values[i] = null;
    }

    mSize = 0;
    mGarbage = false;
  }

  @Override
  public String toString() {
    if (size() <= 0) {
      return "{}";
    }

    // 28 characters per entry is only the starting capacity; the builder grows as needed.
    StringBuilder buffer = new StringBuilder(mSize * 28);
    buffer.append('{');
    for (int i=0; i<mSize; i++) {
      if (i > 0) {
        buffer.append(", ");
      }
      int key = keyAt(i);
      buffer.append(key);
      buffer.append('=');
      Object value = valueAt(i);
      // A map holding itself is printed as a marker, which avoids endless recursion in toString.
      if (value != this) {
        buffer.append(value);
      } else {
        buffer.append("(this Map)");
      }
    }
    buffer.append('}');
    return buffer.toString();
  }
}
