/*
 * Receives a service name, response code, cause, raw details and extra map for reporting.
 */
package unnamed;

import java.util.Map;

public interface ErrorReporter {
    void report(String service_name, int response_code, Throwable cause, byte[] details, Map extra_info);
}
