package unnamed;

/** Turns a value (here a failure) into the future the chain continues with. */
public interface FutureFunction {
    ExecutableFuture apply(Object input) throws Exception;
}
