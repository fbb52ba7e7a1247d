package unnamed;

import java.util.ArrayList;

/** The load listener of a JavaScript engine: the request, pending list, start time, callback and engine. */
public final class id {
    public cp3 b;
    public ArrayList c;
    public long a;
    public bp3 d;
    public uo3 e;
}
