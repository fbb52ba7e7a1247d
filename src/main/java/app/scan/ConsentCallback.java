/*
 * Declares a single callback that receives a consent result of type zzbc.
 */
package app.scan;

import com.google.android.gms.internal.consent_sdk.zzbc;

public interface ConsentCallback {
    void onConsentUpdate(zzbc result);
}
