/*
 * Builds the single main-thread dispatcher once, when the class loads. It gathers m8 factory
 * candidates from a fixed one-element list and keeps only the first. If a candidate exists and the
 * main Looper is available, it wraps that Looper in a yw0. Otherwise it passes an explanatory
 * message to wr1.f, and MAIN_DISPATCHER stays null if that call returns.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainThreadDispatcher {
    public static final yw0 MAIN_DISPATCHER;

    static {
        yw0 dispatcher = null;
        String str = null;
        try {
            // A SecurityException here only means the property is treated as absent.
            str = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException ignored) {
        }
        if (str != null) Boolean.parseBoolean(str);
        Iterator it;
        try {
            it = Arrays.asList(new m8[]{new m8()}).iterator();
        } catch (Throwable e) {
            // Any failure while building the candidates surfaces as a ServiceConfigurationError
            // that keeps the original cause.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        Iterator factories = uv1.J(new wy(new wv1(it))).iterator();
        Object next = null;
        if (factories.hasNext()) {
            next = factories.next();
            if (factories.hasNext()) {
                // Remaining candidates are consumed without replacing the first one.
                do {
                    factories.next();
                } while (factories.hasNext());
            }
        }
        m8 factory = (m8) next;
        if (factory != null) {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                dispatcher = new yw0(zw0.a(mainLooper), false);
            } else {
                wr1.f("The main looper is not available");
            }
        } else {
            wr1.f("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        MAIN_DISPATCHER = dispatcher;
    }
}
