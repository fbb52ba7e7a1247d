/*
 * Never returns: casts its input to ApiException and throws a StatusFailure carrying the status
 * code, the message and the original exception.
 */
package unnamed;

import com.google.android.gms.common.api.ApiException;

public final class ErrorMapper implements FutureFunction {
    public static final ErrorMapper INSTANCE = new ErrorMapper();

    @Override // unnamed.FutureFunction
    public final ExecutableFuture apply(Object t) {
        ApiException exception = (ApiException) t;
        int i = exception.getStatusCode();
        String message = exception.getMessage();
        throw new StatusFailure(i, message, exception);
    }
}
