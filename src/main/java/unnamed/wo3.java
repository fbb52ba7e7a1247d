package unnamed;

/** The handler of a JavaScript engine's /jsLoaded message. */
public final class wo3 {
    public final cp3 request;
    public final long startTime;
    public final bp3 callback;
    public final uo3 engine;

    public wo3(cp3 request, long startTime, bp3 callback, uo3 engine) {
        this.request = request;
        this.startTime = startTime;
        this.callback = callback;
        this.engine = engine;
    }
}
