package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The body of a coroutine launched for a future: runs the suspend block and completes the
 * completer with its result, its failure, or cancelled when the block was cancelled.
 */
public final class CompleterBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Function2 block;
    public final CallbackToFutureAdapter.Completer completer;

    public CompleterBlock(Function2 block, CallbackToFutureAdapter.Completer completer) {
        this.block = block;
        this.completer = completer;
    }

    private void complete(Object result) {
        if (result instanceof Result.Failure) {
            Throwable failure = ((Result.Failure) result).exception;
            if (failure instanceof CancellationException) {
                completer.setCancelled();
            } else {
                completer.setException(failure);
            }
        } else {
            completer.set(result);
        }
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> outer) {
        Continuation<Object> inner = new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return outer.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                complete(result);
                outer.resumeWith(Unit.INSTANCE);
            }
        };
        Object result;
        try {
            result = block.invoke(scope, inner);
        } catch (Throwable t) {
            complete(new Result.Failure(t));
            return Unit.INSTANCE;
        }
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        complete(result);
        return Unit.INSTANCE;
    }
}
