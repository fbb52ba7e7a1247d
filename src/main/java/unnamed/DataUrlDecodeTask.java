/*
 * Decodes an image from a data URL on whatever thread runs call(). It checks the header before the
 * first comma, Base64-decodes the payload and hands the bytes, scale and cache flag to
 * ImageBytesDecoder. Each rejected form logs a warning and yields null.
 */
package unnamed;

import android.util.Base64;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class DataUrlDecodeTask implements Callable {
   public final ImageBytesDecoder loader;
   public final boolean useCache;
   public final String dataUrl;
   public final double scale;

   public DataUrlDecodeTask(ImageBytesDecoder loader, String dataUrl, double scale, boolean useCache) {
      this.loader = loader;
      this.dataUrl = dataUrl;
      this.scale = scale;
      this.useCache = useCache;
   }

   @Override
   public final Object call() {
      ImageBytesDecoder decoder = Objects.requireNonNull(this.loader);
      String url = this.dataUrl;
      int commaIndex = url.indexOf(",");
      if(commaIndex != -1) {
         if(url.substring(0, commaIndex).endsWith(";base64")) {
            int colonIndex = url.indexOf(":");
            int semicolonIndex = url.indexOf(";");
            // For "data:image/png;base64,..." the text between the first ':' and the first ';' is
            // "image/png", which passes; the payload is everything after the comma.
            if(colonIndex != -1 && url.substring(colonIndex + 1, semicolonIndex).startsWith("image/")) {
               // Flag 0 is Base64.DEFAULT; a malformed payload makes Base64.decode throw
               // IllegalArgumentException instead of returning null.
               return decoder.decode(Base64.decode(url.substring(commaIndex + 1), 0), this.scale, this.useCache);
            }

            Log2.warn("Bad data URL: only image media is supported");
         } else {
            Log2.warn("Bad data URL: only base64 is supported");
         }
      } else {
         Log2.warn("Bad data URL: no ',' found for base64 data");
      }

      return null;
   }
}
