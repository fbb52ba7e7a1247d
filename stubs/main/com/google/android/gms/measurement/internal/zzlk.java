/* Stand-in for Firebase Analytics' measurement internals (com.google.android.gms.measurement.internal.zzlk, inside play-services-measurement), which no registry serves. Only the members the code calls. */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/** The measurement interface that app.analytics.MeasurementBridge implements. */
public interface zzlk {
    void a(String name, Bundle params, String type);

    void b(String name, Bundle params, String type);

    List c(String name, String type);

    Map d(String name, String origin, boolean cached);

    int h(String name);

    void w(String name);

    String zzh();

    String zzi();

    String zzj();

    String zzk();

    long zzl();

    void zzn(String name);

    void zzo(Bundle params);
}
