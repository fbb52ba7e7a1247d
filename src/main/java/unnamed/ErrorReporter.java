/*
 * Receives a service name, response code, cause, raw details and extra map for reporting.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public interface ErrorReporter {
    void report(String service_name, int response_code, Throwable cause, byte[] details, Map extra_info);

    /** The ads code's crash reporter for context: it logs what it is given. */
    static ErrorReporter forContext(Context context) {
        return (serviceName, responseCode, cause, details, extraInfo) -> Log.e("Ads", serviceName, cause);
    }

    default void report(String where, Throwable cause) {
        report(where, 0, cause, null, null);
    }
}
