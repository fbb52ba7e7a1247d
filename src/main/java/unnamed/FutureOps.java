package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.function.Function;

/**
 * Chains futures: transform gives a future of function applied to the source's value, run on
 * executor; a failed source fails it with the same cause.
 */
public final class FutureOps {
    private FutureOps() {
    }

    public static ListenableFuture<Object> transform(ListenableFuture<?> source, Function<Object, Object> function, Executor executor) {
        return CallbackToFutureAdapter.getFuture(completer -> {
            source.addListener(() -> {
                try {
                    completer.set(function.apply(source.get()));
                } catch (ExecutionException e) {
                    completer.setException(e.getCause());
                } catch (Throwable t) {
                    completer.setException(t);
                }
            }, executor);
            return "transform";
        });
    }
}
