/*
 * A parcelable event record holding a name, params, origin and start and end times. The copy
 * constructor keeps another record's name, params and origin but takes new times. writeToParcel
 * lays the fields out in SafeParcelable form under field ids 2 to 6. CREATOR is a TypedCreator
 * tagged 26, which reads them back, so the ids written here have to match what it reads.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class EventRecord extends AbstractSafeParcelable {
   public static final Parcelable.Creator<EventRecord> CREATOR = new TypedCreator((byte)26);
   public final String name;
   public final EventParams params;
   public final String origin;
   public final long startTime;
   public final long endTime;

   public EventRecord(String name, EventParams params, String origin, long startTime, long endTime) {
      this.name = name;
      this.params = params;
      this.origin = origin;
      this.startTime = startTime;
      this.endTime = endTime;
   }

   /**
    * other must be non-null; its times are not copied, the given ones replace them.
    */
   public EventRecord(EventRecord other, long startTime, long endTime) {
      ChannelUtils.checkNotNull(other);
      this.name = other.name;
      this.params = other.params;
      this.origin = other.origin;
      this.startTime = startTime;
      this.endTime = endTime;
   }

   @Override
   public final String toString() {
      String paramsText = String.valueOf(this.params);
      String origin = this.origin;
      int originLength = String.valueOf(origin).length();
      String name = this.name;
      int nameLength = String.valueOf(name).length();
      int paramsLength = paramsText.length();
      // Capacity is precomputed: 13 covers "origin=" (7) plus ",name=" (6) and 8 covers
      // ",params="; a null origin or name counts as the four characters of "null".
      StringBuilder builder = new StringBuilder(originLength + 13 + nameLength + 8 + paramsLength);
      BandUtils.appendAll(builder, "origin=", origin, ",name=", name);
      return BandUtils.appendAndBuild(builder, ",params=", paramsText);
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int headerStart = ParcelUtil.beginObjectHeader(parcel, 20293);
      ParcelUtil.writeString(parcel, 2, this.name);
      ParcelUtil.writeParcelable(parcel, 3, this.params, flags);
      ParcelUtil.writeString(parcel, 4, this.origin);
      // A header for field 5 declaring 8 bytes precedes the raw long; the end time repeats this as
      // field 6.
      ParcelUtil.writeHeader(parcel, 5, 8);
      parcel.writeLong(this.startTime);
      ParcelUtil.writeHeader(parcel, 6, 8);
      parcel.writeLong(this.endTime);
      ParcelUtil.finishObjectHeader(parcel, headerStart);
   }
}
