/*
 * Serves both as a set of named constants and as two callbacks that reuse the name. accept sends
 * remote transaction 11 with a parcel holding a completion callback binder, the name, an empty
 * string and a null. apply deletes the buffered ping rows whose query id matches the name and
 * whose event_state is 0. toString gives the name for variants 0, 1 and 2 and Object's default
 * string for any other variant.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

/**
 * A named tag; {@link #variant} tells which group it belongs to. The name is
 * also sent in a remote call and used as the query id when deleting buffered pings.
 */
public final class KeyTypeTag implements RemoteCall, DbOperation {

  public static final KeyTypeTag UNKNOWN_KEYMATERIAL = new KeyTypeTag("UNKNOWN_KEYMATERIAL", (byte) 0);
  public static final KeyTypeTag SYMMETRIC = new KeyTypeTag("SYMMETRIC", (byte) 0);
  public static final KeyTypeTag ASYMMETRIC_PRIVATE = new KeyTypeTag("ASYMMETRIC_PRIVATE", (byte) 0);
  public static final KeyTypeTag ASYMMETRIC_PUBLIC = new KeyTypeTag("ASYMMETRIC_PUBLIC", (byte) 0);
  public static final KeyTypeTag REMOTE = new KeyTypeTag("REMOTE", (byte) 0);
  
  public static final KeyTypeTag ASSUME_AES_GCM = new KeyTypeTag("ASSUME_AES_GCM", (byte) 1);
  public static final KeyTypeTag ASSUME_EMPTY_1 = new KeyTypeTag("", (byte) 1);
  public static final KeyTypeTag ASSUME_EMPTY_2 = new KeyTypeTag("", (byte) 1);
  public static final KeyTypeTag ASSUME_AES_CTR_HMAC = new KeyTypeTag("ASSUME_AES_CTR_HMAC", (byte) 1);
  public static final KeyTypeTag ASSUME_AES_EAX = new KeyTypeTag("ASSUME_AES_EAX", (byte) 1);
  public static final KeyTypeTag ASSUME_AES_GCM_SIV = new KeyTypeTag("ASSUME_AES_GCM_SIV", (byte) 1);

  public static final KeyTypeTag TINK = new KeyTypeTag("TINK", (byte) 2);
  public static final KeyTypeTag CRUNCHY = new KeyTypeTag("CRUNCHY", (byte) 2);
  public static final KeyTypeTag LEGACY = new KeyTypeTag("LEGACY", (byte) 2);
  public static final KeyTypeTag NO_PREFIX = new KeyTypeTag("NO_PREFIX", (byte) 2);

  /**
   * Variants 0, 1 and 2 group the constants below; the no-arg constructor uses 3, which leaves
   * name null and makes toString fall back to Object's form.
   */
  public final byte variant;

  public String name;

  public KeyTypeTag() {
      this.variant = 3;
  }

  public KeyTypeTag(final String s, final byte variant) {
      this.variant = variant;
      this.name = s;
  }

  @Override
  public void accept(Object obj, Object result) {
      CompletionSource taskCompletionSource = (CompletionSource) result;
      BaseClient client = (ServiceClient) obj;
      int version = ServiceVersions.CURRENT;
      CompletionCallback callback = new CompletionCallback(taskCompletionSource);
      BaseProxy proxy = (ServiceProxy) client.getService();
      String name = this.name;
      Parcel parcel = proxy.obtainData();
      ParcelUtil.writeStrongBinder(parcel, callback);
      parcel.writeString(name);
      parcel.writeString("");
      parcel.writeString(null);
      // Code 11 picks the remote method; the callback binder written first is what lets the remote
      // side complete the task source.
      proxy.transact(parcel, 11);
  }

  @Override
  public Object apply(Object o) {
      SQLiteDatabase sqLiteDatabase = (SQLiteDatabase)o;
      // Only pings still in state 0 are removed, and the name is bound as a selection argument
      // rather than placed into the SQL text.
      sqLiteDatabase.delete("offline_buffered_pings", "gws_query_id = ? AND event_state = ?", new String[] { this.name, Integer.toString(0) });
      return null;
  }

  @Override
  public String toString() {switch (this.variant) {default: {
      return super.toString();
  }
      case 2: {
          return this.name;
      }

      case 1: {
          return this.name;
      }

      // Variant 0 falls out of the switch to the return below, so it also yields the name.
      case 0:
  }

      return this.name;
  }
}
