/* Stand-in for the UMP consent SDK's internal result type (com.google.android.gms.internal.consent_sdk.zzbc, inside com.google.android.ump:user-messaging-platform), which no registry serves. The code only names the type. */
package com.google.android.gms.internal.consent_sdk;

/** A consent update result of the consent SDK. */
public final class zzbc {
}
