/*
 * Lists four consent kinds: ad storage, analytics storage, ad user data and ad personalization.
 */
package app.analytics;

public enum ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE,
    AD_USER_DATA,
    AD_PERSONALIZATION
}
