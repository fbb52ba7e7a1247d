/*
 * Reads the response source's template and returns it either as a parsed JSONObject (kind 0) or
 * wrapped in a ResponseModel (any other kind).
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonOrModelSupplier implements Provider4 {
 public final byte kind;
 public final ResponseSource source;

 public JsonOrModelSupplier(ResponseSource responseSource, byte b) {
  this.kind = b;
  this.source = responseSource;
 }

 @Override
 public final Object get() {
  switch (this.kind) {
   case 0:
    AdTemplate xm = this.source.getTemplate();
    JSONObject j = null;
    try {
     // Malformed JSON is swallowed, and the result is then null.
     j = new JSONObject(xm.json);
    } catch (JSONException ignored) {
    }
    return j;
   default:
    AdTemplate xm2 = this.source.getTemplate();
    return new ResponseModel(xm2);
  }
 }

}
