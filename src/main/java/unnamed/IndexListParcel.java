/*
 * Parcelable wrapper around a list of integer indices, written as a single object header with the
 * list in field 1.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class IndexListParcel extends AbstractSafeParcelable {

  public static final Parcelable.Creator<IndexListParcel> CREATOR = new ListParcelCreator((byte) 21);
  public final List indices;

  public IndexListParcel(ArrayList indices) {
    this.indices = indices;
  }


  /**
   * Only the first argument's index is kept, and any others are ignored. Calling with no arguments
   * throws ArrayIndexOutOfBoundsException.
   */
  public static IndexListParcel fromFirstIndex(IndexEntry... indices) {

    ArrayList list = new ArrayList(1);
    list.add(Integer.valueOf(indices[0].index));
    return new IndexListParcel(list);
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    // The header must be finished with the position it returns, so that the object's length is
    // filled in.
    int headerStart = ParcelUtil.beginObjectHeader(out, 20293);
    ParcelUtil.writeIntegerList(out, 1, this.indices);
    ParcelUtil.finishObjectHeader(out, headerStart);
  }
}
