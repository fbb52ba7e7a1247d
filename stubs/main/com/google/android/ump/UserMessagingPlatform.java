/* Stand-in for Google User Messaging Platform (UMP consent SDK), which no registry serves: consent is not required. */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Consent is not required here: no form is ever shown, and ads may be requested. */
public final class UserMessagingPlatform {
    private static final ConsentInformation NOT_REQUIRED = new ConsentInformation() {
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener success,
                                             OnConsentInfoUpdateFailureListener failure) {
            post(success::onConsentInfoUpdateSuccess);
        }

        @Override
        public boolean canRequestAds() {
            return true;
        }

        @Override
        public int getConsentStatus() {
            return ConsentStatus.NOT_REQUIRED;
        }

        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            return PrivacyOptionsRequirementStatus.NOT_REQUIRED;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return false;
        }

        @Override
        public void reset() {
        }
    };

    private UserMessagingPlatform() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return NOT_REQUIRED;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        post(() -> listener.onConsentFormDismissed(null));
    }

    /** There are no privacy options to show when consent is not required: the listener hears an error. */
    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        post(() -> listener.onConsentFormDismissed(new FormError(3, "Privacy options form is not required.")));
    }
}
