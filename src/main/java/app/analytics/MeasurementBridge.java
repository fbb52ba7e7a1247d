/*
 * Adapts a zzfb object to the zzlk interface: each overridden method forwards its arguments to
 * exactly one method of the wrapped instance and returns that method's result unchanged. The
 * bridge keeps no state of its own beyond that reference. Its behaviour, including any exceptions,
 * is entirely that of the wrapped object.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzfb;
import com.google.android.gms.measurement.internal.zzlk;

import java.util.List;
import java.util.Map;

public final class MeasurementBridge implements zzlk {

    /**
     * Final, so a bridge forwards to the same instance for its whole life.
     */
    public final zzfb measurement;

    /**
     * No null check here, so a null argument only fails with a NullPointerException on the first
     * forwarded call.
     */
    public MeasurementBridge (zzfb measurement) {
        this.measurement = measurement;
    }

    @Override
    public final void a (String name, Bundle params, String type) {
        measurement.i(name, params, type);
    }

    @Override
    public final void b (String name, Bundle params, String type) {
        measurement.k(name, params, type);
    }

    @Override
    public final List c (String name, String type) {
        return measurement.l(name, type);
    }

    @Override
    public final Map d (String name, String origin, boolean cached) {
        return measurement.c(name, origin, cached);
    }

    @Override
    public final int h (String name) {
        return measurement.d(name);
    }

    @Override
    public final void w (String name) {
        measurement.n(name);
    }

    @Override
    public final String zzh () {
        return measurement.a();
    }

    @Override
    public final String zzi () {
        return measurement.b();
    }

    @Override
    public final String zzj () {
        return measurement.r();
    }

    @Override
    public final String zzk () {
        return measurement.q();
    }

    @Override
    public final long zzl () {
        return measurement.s();
    }

    @Override
    public final void zzn (String name) {
        measurement.o(name);
    }

    @Override
    public final void zzo (Bundle params) {
        measurement.j(params);
    }
}
