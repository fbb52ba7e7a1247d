/* Stand-in for the Firebase Analytics connector registrar (firebase-measurement-connector), which no registry serves: it gives no connector. */
package com.google.firebase.analytics.connector.internal;

import com.google.firebase.components.ComponentContainer;

public final class AnalyticsConnectorRegistrar {
    private AnalyticsConnectorRegistrar() {
    }

    /** The analytics connector component's factory; with analytics absent there is none. */
    public static Object zza(ComponentContainer container) {
        return null;
    }
}
