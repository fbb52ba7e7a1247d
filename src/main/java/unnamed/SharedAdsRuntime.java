package unnamed;

import android.util.Log;

/** The ads runtime: B is the shared one, h reports errors (d) and exceptions (e). */
public final class SharedAdsRuntime {
    public static final SharedAdsRuntime B = new SharedAdsRuntime();
    public final Reporter h = new Reporter();

    public static final class Reporter {
        public void d(String where, Throwable t) {
            Log.w("Ads", where, t);
        }

        public void e(String where, Throwable t) {
            Log.e("Ads", where, t);
        }
    }
}
