/*
 * Converts a response object into a future and may throw I/O, JSON, service or parse exceptions.
 */
package unnamed;

import java.io.IOException;

import org.json.JSONException;

public interface ResponseConverter {
    ExecutableFuture convert(Object obj) throws IOException, JSONException, ServiceException, ParseException;
}
