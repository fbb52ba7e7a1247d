/*
 * Handles dismissal of the consent form without looking at the error it receives; the body only
 * reads MainActivity.DEFAULT_PAGE.
 */
package unnamed;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;

public final class ResultCallback4 implements ConsentForm.OnConsentFormDismissedListener {
   @Override
   public final void onConsentFormDismissed(FormError error) {
      int counter = MainActivity.DEFAULT_PAGE;
   }
}
