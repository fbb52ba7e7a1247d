package unnamed;

public final class ErrorMapper implements FutureFunction {
    public static final ErrorMapper INSTANCE = new ErrorMapper();

    @Override // unnamed.FutureFunction
    public final ExecutableFuture apply(Object t) {
        StatusException exception = (StatusException) t;
        int i = exception.status.code;
        String message = exception.getMessage();
        throw new StatusFailure(i, message, exception);
    }
}
