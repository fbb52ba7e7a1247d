/*
 * Copies two values into a target whose type depends on `variant`. With variant 0 the target is a
 * `Bundle`, and each non-null `JSONObject` is stored as its `toString()` text. With any other
 * variant the target is a `JSONObject`, and the two values are put as strings into the section
 * returned by `TaskUtils.ensureJson`.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppPayloadWriter implements BundleWriter {
   /**
    * Selects the branch in `write`: 0 expects `JSONObject` values, and every other value casts
    * `first` and `second` to `String`.
    */
   public final byte variant;
   public final Object first;
   public final Object second;

   public AppPayloadWriter(Object first, Object second, byte variant) {
      this.variant = variant;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void write(Object target) {
      JSONObject json;
      switch (this.variant) {
      case 0:
         Bundle bundle = (Bundle) target;
         json = (JSONObject) this.first;
         // A null object is skipped rather than stored, so only present values reach the bundle.
         if (json != null) {
            bundle.putString("", json.toString());
         }

         json = (JSONObject) this.second;
         if (json != null) {
            ((BaseBundle) bundle).putString("", json.toString());
         }

         return;
      default:
         json = (JSONObject) target;

         // A `JSONException` from either put is logged and swallowed, so the first key may be set
         // while the second is not.
         try {
            JSONObject section = TaskUtils.ensureJson(json, "");
            section.put("doritos", (String) this.first);
            section.put("doritos_v2", (String) this.second);
         } catch (JSONException e) {
            ErrorLogger.log("Failed putting doritos string.");
         }

      }
   }
}
