/*
 * A SparseArray of Parcelable values that can itself be written to and rebuilt from a Parcel.
 * writeToParcel writes the size, then all keys, then all values. The Parcel constructor, reached
 * through CREATOR, reads those three pieces back in the same order.
 */
package android.support.design.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;
import android.util.SparseArray;

public final class ParcelableSparseArray extends SparseArray<Parcelable> implements Parcelable {

  public static final Creator<ParcelableSparseArray> CREATOR =
      ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks<ParcelableSparseArray>() {
        @Override
        public ParcelableSparseArray createFromParcel(Parcel in, ClassLoader loader) {
          return new ParcelableSparseArray(in, loader);
        }

        @Override
        public ParcelableSparseArray[] newArray(int size) {
          return new ParcelableSparseArray[size];
        }
      });

  public ParcelableSparseArray() {
    super();
  }

  /**
   * Reads back exactly what writeToParcel wrote; for {3→a, 7→b} the parcel holds 2, then [3,7],
   * then [a,b], and put restores both pairs. The loader lets readParcelableArray find the value
   * classes.
   */
  public ParcelableSparseArray(Parcel source, ClassLoader loader) {
    super();
    int size = source.readInt();

    int[] keys = new int[size];
    source.readIntArray(keys);
    Parcelable[] values = source.readParcelableArray(loader);

    for (int i = 0; i < size; ++i) {
      put(keys[i], values[i]);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    final int size = size();

    int[] keys = new int[size];
    Parcelable[] values = new Parcelable[size];

    // keyAt and valueAt walk the same index order, so keys[i] and values[i] stay paired.
    for (int i = 0; i < size; ++i) {
      keys[i] = keyAt(i);
      values[i] = valueAt(i);
    }

    out.writeInt(size);
    out.writeIntArray(keys);
    out.writeParcelableArray(values, flags);
  }
}
