/*
 * Relays a finished media scan to the owner's handler as an ErrorMessage of kind 5.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
   public final SaveRegistry owner;

   public MediaScanListener(SaveRegistry owner) {
      this.owner = owner;
   }

   @Override
   public final void onScanCompleted(String path, Uri uri) {
      // The path and URI are ignored; posting to the handler moves the follow-up work off the
      // scanner's callback thread.
      this.owner.handler.post(new ErrorMessage((byte)5));
   }
}
