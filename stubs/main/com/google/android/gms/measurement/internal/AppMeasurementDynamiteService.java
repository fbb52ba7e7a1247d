/* Stand-in for Firebase Analytics' measurement service (play-services-measurement), which no registry serves. */
package com.google.android.gms.measurement.internal;

import unnamed.ServiceContainer;

/** The measurement service entry point; t is its service container. */
public class AppMeasurementDynamiteService {
    public ServiceContainer t;
}
