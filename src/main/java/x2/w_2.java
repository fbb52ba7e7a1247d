/*
 * Picks one shared z_2 instance at class initialization. It uses c3.n_2.a when the system property
 * kotlinx.coroutines.main.delay is true and that value is non-null, and v_2.s otherwise.
 */
package x2;

public abstract class w_2 {
    public static final z_2 a;

    static {
        // reads the static fields so that their classes are initialized first
        int initialized = c3.v_2.a;
        String str = null;
        try {
            // A SecurityException leaves the property null, which selects the default.
            str = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException unused) {
        }
        if (str == null || !Boolean.parseBoolean(str)) {
            a = v_2.s;
        } else {
            e3.e defaultInstance = c0.a;
            y2.d mainDelay = c3.n_2.a;
            y2.d mainVariant = mainDelay.n;
            a = mainDelay != null ? mainDelay : v_2.s;
        }
    }
}
