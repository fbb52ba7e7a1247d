/*
 * A Parcelable record of a scheme UUID, optional license URL, MIME type and byte payload. It is
 * compared by value and has a lazily cached hash. Parcel reading and writing must keep the same
 * field order: UUID high bits, low bits, license URL, MIME type, data.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

public final class SchemeData implements Parcelable {
   /**
    * Builds instances from a Parcel for the platform's Parcelable machinery.
    */
   public static final Parcelable.Creator<SchemeData> CREATOR = new ListParcelCreator((byte)25);
   /**
    * Zero means not yet computed.
    */
   public int hashCode;
   public final String licenseUrl;
   public final String mimeType;
   public final byte[] data;

   public final UUID uuid;

   public SchemeData(Parcel parcel) {
      // The reads must mirror writeToParcel exactly: most significant bits first, then least
      // significant bits, then the two strings and the byte array.
      this.uuid = new UUID(parcel.readLong(), parcel.readLong());
      this.licenseUrl = parcel.readString();
      String readMimeType = parcel.readString();
      String deviceInfo = PlatformUtil.DEVICE_INFO;
      this.mimeType = readMimeType;
      this.data = parcel.createByteArray();
   }

   public SchemeData(UUID uuid, String mimeType, byte[] data) {
      // getClass() on a null uuid throws NullPointerException, so a null UUID is rejected here.
      uuid.getClass();
      this.uuid = uuid;
      this.licenseUrl = null;
      this.mimeType = MimeTypeUtil.normalize(mimeType);
      this.data = data;
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final boolean equals(Object o) {
      if (!(o instanceof SchemeData)) {
         return false;
      } else if (o == this) {
         return true;
      } else {
         SchemeData other = (SchemeData)o;
         // The payload is compared by content, not by reference.
         return Objects.equals(this.licenseUrl, other.licenseUrl) && Objects.equals(this.mimeType, other.mimeType) && Objects.equals(this.uuid, other.uuid) && Arrays.equals(this.data, other.data);
      }
   }

   @Override
   public final int hashCode() {
      int result = this.hashCode;
      // If the computed hash itself is 0, nothing is cached and it is recomputed on each call.
      if (result == 0) {
          result = Arrays.hashCode(this.data);
          String licenseUrl = this.licenseUrl;

          int id = (this.uuid.hashCode() * 31 + (licenseUrl == null ? 0 : licenseUrl.hashCode())) * 31;
          result = (mimeType.hashCode() + id) * 31 + result;
          this.hashCode = result;
      }

      return result;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      UUID uuid = this.uuid;
      parcel.writeLong(uuid.getMostSignificantBits());
      parcel.writeLong(uuid.getLeastSignificantBits());
      parcel.writeString(licenseUrl);
      parcel.writeString(mimeType);
      parcel.writeByteArray(data);
   }
}
