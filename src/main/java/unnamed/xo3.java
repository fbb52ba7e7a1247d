package unnamed;

/** The handler of a JavaScript engine's /requestReload message. */
public final class xo3 {
    public final cp3 request;
    public final uo3 engine;
    public final q71 reloader;

    public xo3(cp3 request, uo3 engine, q71 reloader) {
        this.request = request;
        this.engine = engine;
        this.reloader = reloader;
    }
}
